package mn.slide.ubhome.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds User through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class UserCreator implements Parcelable.Creator<User> {
    @Override
    public User createFromParcel(Parcel in) {
        return new User(in);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
