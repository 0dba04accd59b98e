/*
 * Acts as PropertyType.CREATOR, turning a Parcel into a PropertyType through its protected
 * constructor and allocating PropertyType arrays of size i.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertyTypeCreator implements Parcelable.Creator<PropertyType> {
    @Override
    public PropertyType createFromParcel(Parcel source) {
        return new PropertyType(source);
    }

    @Override
    public PropertyType[] newArray(int i) {
        return new PropertyType[i];
    }
}
