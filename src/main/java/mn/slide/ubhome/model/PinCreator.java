/*
 * Rebuilds Pin objects from a Parcel for Pin.CREATOR, and allocates Pin arrays when the framework
 * needs them.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PinCreator implements Parcelable.Creator<Pin> {
    @Override
    public Pin createFromParcel(Parcel source) {
        return new Pin(source);
    }

    @Override
    public Pin[] newArray(int i) {
        return new Pin[i];
    }
}
