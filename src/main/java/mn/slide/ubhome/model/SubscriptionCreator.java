package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Subscription through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class SubscriptionCreator implements Parcelable.Creator<Subscription> {
    @Override
    public Subscription createFromParcel(Parcel in) {
        return new Subscription(in);
    }

    @Override
    public Subscription[] newArray(int size) {
        return new Subscription[size];
    }
}
