package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MinMax through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class MinMaxCreator implements Parcelable.Creator<MinMax> {
    @Override
    public MinMax createFromParcel(Parcel in) {
        return new MinMax(in);
    }

    @Override
    public MinMax[] newArray(int size) {
        return new MinMax[size];
    }
}
