package mn.slide.ubhome.model.field;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FieldValue through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class FieldValueCreator implements Parcelable.Creator<FieldValue> {
    @Override
    public FieldValue createFromParcel(Parcel in) {
        return new FieldValue(in);
    }

    @Override
    public FieldValue[] newArray(int size) {
        return new FieldValue[size];
    }
}
