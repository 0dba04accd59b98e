/*
 * Parcelable.Creator that rebuilds each Label through its protected Parcel constructor, which
 * shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LabelCreator implements Parcelable.Creator<Label> {
    @Override
    public Label createFromParcel(Parcel in) {
        return new Label(in);
    }

    @Override
    public Label[] newArray(int size) {
        return new Label[size];
    }
}
