/*
 * Parcelable.Creator that rebuilds each Banner through Banner's protected Parcel constructor,
 * reachable here because both share a package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerCreator implements Parcelable.Creator<Banner> {
    @Override
    public Banner createFromParcel(Parcel in) {
        return new Banner(in);
    }

    @Override
    public Banner[] newArray(int size) {
        return new Banner[size];
    }
}
