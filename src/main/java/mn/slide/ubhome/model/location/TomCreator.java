package mn.slide.ubhome.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Tom through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class TomCreator implements Parcelable.Creator<Tom> {
    @Override
    public Tom createFromParcel(Parcel in) {
        return new Tom(in);
    }

    @Override
    public Tom[] newArray(int size) {
        return new Tom[size];
    }
}
