package mn.slide.ubhome.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Nibble through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class NibbleCreator implements Parcelable.Creator<Nibble> {
    @Override
    public Nibble createFromParcel(Parcel in) {
        return new Nibble(in);
    }

    @Override
    public Nibble[] newArray(int size) {
        return new Nibble[size];
    }
}
