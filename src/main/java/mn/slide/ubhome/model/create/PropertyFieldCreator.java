/*
 * Rebuilds PropertyField objects from a Parcel through the protected constructor and makes typed
 * arrays for them.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertyFieldCreator implements Parcelable.Creator<PropertyField> {
    @Override
    public PropertyField createFromParcel(Parcel in) {
        return new PropertyField(in);
    }

    @Override
    public PropertyField[] newArray(int size) {
        return new PropertyField[size];
    }
}
