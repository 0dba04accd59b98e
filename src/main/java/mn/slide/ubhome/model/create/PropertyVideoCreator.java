package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PropertyVideo through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class PropertyVideoCreator implements Parcelable.Creator<PropertyVideo> {
    @Override
    public PropertyVideo createFromParcel(Parcel in) {
        return new PropertyVideo(in);
    }

    @Override
    public PropertyVideo[] newArray(int size) {
        return new PropertyVideo[size];
    }
}
