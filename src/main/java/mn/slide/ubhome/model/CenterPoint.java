/*
 * Parcelable number paired with its string form, value and value_as_string, used as Cluster's
 * centre latitude and longitude.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterPoint implements Parcelable {

    private double value;
    private String value_as_string;

    public CenterPoint() {
    }


    /**
     * The double is read before the string, mirroring writeToParcel; value stays 0.0 when it was
     * never set.
     */
    protected CenterPoint(Parcel in) {
        value = in.readDouble();
        value_as_string = in.readString();
    }

    public double getValue() {
        return value;
    }

    public String getValue_as_string() {
        return value_as_string;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setValue_as_string(String value_as_string) {
        this.value_as_string = value_as_string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeString(value_as_string);
    }

    public static final Creator<CenterPoint> CREATOR = new CenterPointCreator();
}
