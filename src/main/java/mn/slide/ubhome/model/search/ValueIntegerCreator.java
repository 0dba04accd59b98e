/*
 * Rebuilds ValueInteger objects from a Parcel via the protected constructor and sizes arrays of
 * them; SearchField reads its integer range through this creator.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

final class ValueIntegerCreator implements Parcelable.Creator<ValueInteger> {
    @Override
    public ValueInteger createFromParcel(Parcel in) {
        return new ValueInteger(in);
    }

    @Override
    public ValueInteger[] newArray(int size) {
        return new ValueInteger[size];
    }
}
