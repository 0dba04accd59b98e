package mn.slide.ubhome.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Jerry through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class JerryCreator implements Parcelable.Creator<Jerry> {
    @Override
    public Jerry createFromParcel(Parcel in) {
        return new Jerry(in);
    }

    @Override
    public Jerry[] newArray(int size) {
        return new Jerry[size];
    }
}
