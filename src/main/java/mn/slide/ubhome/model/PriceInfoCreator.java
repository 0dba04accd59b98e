/*
 * Acts as PriceInfo.CREATOR, building each instance through PriceInfo's Parcel constructor and
 * sizing PriceInfo arrays for the framework.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PriceInfoCreator implements Parcelable.Creator<PriceInfo> {
    @Override
    public PriceInfo createFromParcel(Parcel source) {
        return new PriceInfo(source);
    }

    @Override
    public PriceInfo[] newArray(int i) {
        return new PriceInfo[i];
    }
}
