/*
 * Parcelable.Creator that rebuilds each Limit through its protected Parcel constructor, which
 * shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LimitCreator implements Parcelable.Creator<Limit> {
    @Override
    public Limit createFromParcel(Parcel in) {
        return new Limit(in);
    }

    @Override
    public Limit[] newArray(int size) {
        return new Limit[size];
    }
}
