package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One price bucket of the filter. id -1 is the "all" entry the screens add, which has no bounds;
 * min and max are boxed so an open end stays null.
 */
public class MinMaxPrice implements Parcelable {
    private int id;

    private String label;

    private Double min;

    private Double max;

    public MinMaxPrice() {
    }

    protected MinMaxPrice(Parcel in) {
        id = in.readInt();
        label = in.readString();
        min = (Double) in.readValue(Double.class.getClassLoader());
        max = (Double) in.readValue(Double.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    /**
     * Shown as the spinner row text.
     */
    @Override
    public String toString() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
        dest.writeValue(min);
        dest.writeValue(max);
    }

    public static final Creator<MinMaxPrice> CREATOR = new MinMaxPriceCreator();
}
