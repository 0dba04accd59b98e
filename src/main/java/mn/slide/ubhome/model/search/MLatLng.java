package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A corner of a GeoBox, as lat and lon like the clusters' BoundBox. The map screen makes it from
 * its visible box and reads it back to place the camera on a saved box.
 */
public class MLatLng implements Parcelable {
    private double lat;

    private double lon;

    public MLatLng() {
    }

    public MLatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    protected MLatLng(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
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

    public static final Creator<MLatLng> CREATOR = new MLatLngCreator();
}
