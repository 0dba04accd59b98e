/*
 * Rebuilds GeoBox objects from a Parcel by handing it to the protected GeoBox constructor, and
 * sizes arrays of them; GeoBox.CREATOR points here.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

final class GeoBoxCreator implements Parcelable.Creator<GeoBox> {
    @Override
    public GeoBox createFromParcel(Parcel in) {
        return new GeoBox(in);
    }

    @Override
    public GeoBox[] newArray(int size) {
        return new GeoBox[size];
    }
}
