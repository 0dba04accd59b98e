/*
 * Backs Property.CREATOR, delegating createFromParcel to Property's Parcel constructor and
 * newArray to a plain Property array.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertyCreator implements Parcelable.Creator<Property> {
    @Override
    public Property createFromParcel(Parcel source) {
        return new Property(source);
    }

    @Override
    public Property[] newArray(int i) {
        return new Property[i];
    }
}
