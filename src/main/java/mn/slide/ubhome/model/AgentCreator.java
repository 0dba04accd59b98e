package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Agent through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class AgentCreator implements Parcelable.Creator<Agent> {
    @Override
    public Agent createFromParcel(Parcel in) {
        return new Agent(in);
    }

    @Override
    public Agent[] newArray(int size) {
        return new Agent[size];
    }
}
