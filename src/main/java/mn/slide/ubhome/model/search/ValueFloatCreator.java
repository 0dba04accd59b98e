/*
 * Rebuilds ValueFloat objects from a Parcel through the protected constructor and sizes arrays of
 * them for ValueFloat.CREATOR.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

final class ValueFloatCreator implements Parcelable.Creator<ValueFloat> {
    @Override
    public ValueFloat createFromParcel(Parcel in) {
        return new ValueFloat(in);
    }

    @Override
    public ValueFloat[] newArray(int size) {
        return new ValueFloat[size];
    }
}
