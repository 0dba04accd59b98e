package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A corner of a GeoBox, as lat and lon like the clusters' BoundBox. The app only passes it on
 * (Gson in and out, and through a Parcel).
 */
public class MLatLng implements Parcelable {
    private double lat;

    private double lon;

    public MLatLng() {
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
