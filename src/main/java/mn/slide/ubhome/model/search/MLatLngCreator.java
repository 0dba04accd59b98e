package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MLatLng through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class MLatLngCreator implements Parcelable.Creator<MLatLng> {
    @Override
    public MLatLng createFromParcel(Parcel in) {
        return new MLatLng(in);
    }

    @Override
    public MLatLng[] newArray(int size) {
        return new MLatLng[size];
    }
}
