package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lower and upper limit from app/info's validation: a price range, or a text length range.
 */
public class MinMax implements Parcelable {
    private double min;

    private double max;

    public MinMax() {
    }

    protected MinMax(Parcel in) {
        min = in.readDouble();
        max = in.readDouble();
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(min);
        dest.writeDouble(max);
    }

    public static final Creator<MinMax> CREATOR = new MinMaxCreator();
}
