/*
 * Rebuilds Ask objects from a Parcel through Ask's protected constructor and makes typed arrays
 * for them.
 */
package mn.slide.ubhome.model.ask;

import android.os.Parcel;
import android.os.Parcelable;

final class AskCreator implements Parcelable.Creator<Ask> {
    @Override
    public Ask createFromParcel(Parcel in) {
        return new Ask(in);
    }

    @Override
    public Ask[] newArray(int size) {
        return new Ask[size];
    }
}
