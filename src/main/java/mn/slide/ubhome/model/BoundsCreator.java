/*
 * Parcelable.Creator that rebuilds each Bounds through its protected Parcel constructor, which
 * shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BoundsCreator implements Parcelable.Creator<Bounds> {
    @Override
    public Bounds createFromParcel(Parcel in) {
        return new Bounds(in);
    }

    @Override
    public Bounds[] newArray(int size) {
        return new Bounds[size];
    }
}
