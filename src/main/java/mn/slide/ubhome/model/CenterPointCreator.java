/*
 * Parcelable.Creator that rebuilds each CenterPoint through its protected Parcel constructor,
 * which shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CenterPointCreator implements Parcelable.Creator<CenterPoint> {
    @Override
    public CenterPoint createFromParcel(Parcel in) {
        return new CenterPoint(in);
    }

    @Override
    public CenterPoint[] newArray(int size) {
        return new CenterPoint[size];
    }
}
