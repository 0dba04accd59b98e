/*
 * Rebuilds PropertyCreate objects from a Parcel through the protected constructor and makes typed
 * arrays for them.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertyCreateCreator implements Parcelable.Creator<PropertyCreate> {
    @Override
    public PropertyCreate createFromParcel(Parcel in) {
        return new PropertyCreate(in);
    }

    @Override
    public PropertyCreate[] newArray(int size) {
        return new PropertyCreate[size];
    }
}
