/*
 * Parcelable.Creator that rebuilds each Delete through its protected Parcel constructor, which
 * shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteCreator implements Parcelable.Creator<Delete> {
    @Override
    public Delete createFromParcel(Parcel in) {
        return new Delete(in);
    }

    @Override
    public Delete[] newArray(int size) {
        return new Delete[size];
    }
}
