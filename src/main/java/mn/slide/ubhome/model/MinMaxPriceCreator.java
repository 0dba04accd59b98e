package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MinMaxPrice through its protected Parcel constructor; newArray returns an array of nulls.
 */
final class MinMaxPriceCreator implements Parcelable.Creator<MinMaxPrice> {
    @Override
    public MinMaxPrice createFromParcel(Parcel in) {
        return new MinMaxPrice(in);
    }

    @Override
    public MinMaxPrice[] newArray(int size) {
        return new MinMaxPrice[size];
    }
}
