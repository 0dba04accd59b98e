/*
 * Parcelable.Creator that rebuilds each Cluster through its protected Parcel constructor, which
 * shares this package.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClusterCreator implements Parcelable.Creator<Cluster> {
    @Override
    public Cluster createFromParcel(Parcel in) {
        return new Cluster(in);
    }

    @Override
    public Cluster[] newArray(int size) {
        return new Cluster[size];
    }
}
