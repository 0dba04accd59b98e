package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds BoundBox through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class BoundBoxCreator implements Parcelable.Creator<BoundBox> {
    @Override
    public BoundBox createFromParcel(Parcel in) {
        return new BoundBox(in);
    }

    @Override
    public BoundBox[] newArray(int size) {
        return new BoundBox[size];
    }
}
