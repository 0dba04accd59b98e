/*
 * Serves as PriceLabel.CREATOR: createFromParcel calls PriceLabel's Parcel constructor, and
 * newArray returns a PriceLabel array of length i.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PriceLabelCreator implements Parcelable.Creator<PriceLabel> {
    @Override
    public PriceLabel createFromParcel(Parcel source) {
        return new PriceLabel(source);
    }

    @Override
    public PriceLabel[] newArray(int i) {
        return new PriceLabel[i];
    }
}
