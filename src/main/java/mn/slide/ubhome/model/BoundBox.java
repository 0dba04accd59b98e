/*
 * Holds one latitude and longitude pair and carries it between screens as a Parcelable; it has no
 * setters, and besides the Parcel constructor nothing shown assigns the fields.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One corner of a cluster's bounds, as lat and lon.
 */
public class BoundBox implements Parcelable {
    private double lat;

    private double lon;

    public BoundBox() {
    }

    /**
     * Reads lat then lon, the order writeToParcel writes them; swapping one side would silently
     * exchange the coordinates.
     */
    protected BoundBox(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    public static final Creator<BoundBox> CREATOR = new BoundBoxCreator();
}
