/*
 * Rebuilds SendAgent objects from a Parcel through the protected constructor and makes typed
 * arrays for them.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

final class SendAgentCreator implements Parcelable.Creator<SendAgent> {
    @Override
    public SendAgent createFromParcel(Parcel in) {
        return new SendAgent(in);
    }

    @Override
    public SendAgent[] newArray(int size) {
        return new SendAgent[size];
    }
}
