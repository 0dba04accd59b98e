/*
 * Holds two corner points, top_left and bottom_right, in a Parcelable so a box can travel inside a
 * Parcel, for instance nested in SearchParameters. GeoBoxCreator rebuilds it through the protected
 * Parcel constructor, which reads the corners in the same order writeToParcel writes them.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class GeoBox implements Parcelable {

    /**
     * Both corners may stay null, since the no-argument constructor sets neither; writeParcelable
     * writes a null that reads back as null.
     */
    private MLatLng top_left, bottom_right;

    public GeoBox() {
    }

    /**
     * Reads top_left first, then bottom_right; changing either this order or the write order alone
     * would swap the corners on arrival.
     */
    protected GeoBox(Parcel in) {
        top_left = in.readParcelable(LatLng.class.getClassLoader());
        bottom_right = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<GeoBox> CREATOR = new GeoBoxCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(top_left, 0);
        dest.writeParcelable(bottom_right, 0);
    }

    public MLatLng getBottom_right() {
        return bottom_right;
    }

    public MLatLng getTop_left() {
        return top_left;
    }

    public void setBottom_right(MLatLng bottom_right) {
        this.bottom_right = bottom_right;
    }

    public void setTop_left(MLatLng top_left) {
        this.top_left = top_left;
    }
}
