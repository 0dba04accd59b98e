/*
 * Parcelable.Creator that rebuilds each Borders through its protected Parcel constructor, which
 * shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BordersCreator implements Parcelable.Creator<Borders> {
    @Override
    public Borders createFromParcel(Parcel in) {
        return new Borders(in);
    }

    @Override
    public Borders[] newArray(int size) {
        return new Borders[size];
    }
}
