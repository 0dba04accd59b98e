/*
 * Serves as ResSubscription.CREATOR: createFromParcel calls ResSubscription's Parcel constructor,
 * and newArray returns a ResSubscription array with i null slots.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResSubscriptionCreator implements Parcelable.Creator<ResSubscription> {
    @Override
    public ResSubscription createFromParcel(Parcel source) {
        return new ResSubscription(source);
    }

    @Override
    public ResSubscription[] newArray(int i) {
        return new ResSubscription[i];
    }
}
