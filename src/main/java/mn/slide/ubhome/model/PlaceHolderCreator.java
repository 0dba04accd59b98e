/*
 * Serves as PlaceHolder.CREATOR: createFromParcel delegates to the protected Parcel constructor,
 * and newArray returns an array with i empty slots.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaceHolderCreator implements Parcelable.Creator<PlaceHolder> {
    @Override
    public PlaceHolder createFromParcel(Parcel source) {
        return new PlaceHolder(source);
    }

    @Override
    public PlaceHolder[] newArray(int i) {
        return new PlaceHolder[i];
    }
}
