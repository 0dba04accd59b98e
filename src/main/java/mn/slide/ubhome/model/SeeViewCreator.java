package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SeeView through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class SeeViewCreator implements Parcelable.Creator<SeeView> {
    @Override
    public SeeView createFromParcel(Parcel in) {
        return new SeeView(in);
    }

    @Override
    public SeeView[] newArray(int size) {
        return new SeeView[size];
    }
}
