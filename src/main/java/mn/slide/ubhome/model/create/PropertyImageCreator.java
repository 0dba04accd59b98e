/*
 * Rebuilds PropertyImage objects from a Parcel through the protected constructor and makes typed
 * arrays for them.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertyImageCreator implements Parcelable.Creator<PropertyImage> {
    @Override
    public PropertyImage createFromParcel(Parcel in) {
        return new PropertyImage(in);
    }

    @Override
    public PropertyImage[] newArray(int size) {
        return new PropertyImage[size];
    }
}
