package mn.slide.ubhome.model.field;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Legend through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class LegendCreator implements Parcelable.Creator<Legend> {
    @Override
    public Legend createFromParcel(Parcel in) {
        return new Legend(in);
    }

    @Override
    public Legend[] newArray(int size) {
        return new Legend[size];
    }
}
