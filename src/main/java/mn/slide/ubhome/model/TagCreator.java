package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Tag through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class TagCreator implements Parcelable.Creator<Tag> {
    @Override
    public Tag createFromParcel(Parcel in) {
        return new Tag(in);
    }

    @Override
    public Tag[] newArray(int size) {
        return new Tag[size];
    }
}
