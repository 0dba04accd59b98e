/*
 * Groups three lists of MinMaxPrice entries, named buy, rent and one, and moves them through an
 * Android Parcel. writeToParcel writes the lists in the order buy, rent, one, and the Parcel
 * constructor reads them back in that same order using MinMaxPrice.CREATOR. Swapping either order
 * would load one list's entries into another field. PriceInfoCreator rebuilds instances through
 * CREATOR.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceInfo implements Parcelable {
    private List<MinMaxPrice> buy;

    private List<MinMaxPrice> rent;

    private List<MinMaxPrice> one;

    public List<MinMaxPrice> getBuy() {
        return buy;
    }

    public List<MinMaxPrice> getOne() {
        return one;
    }

    public List<MinMaxPrice> getRent() {
        return rent;
    }

    public void setBuy(List<MinMaxPrice> buy) {
        this.buy = buy;
    }

    public void setOne(List<MinMaxPrice> one) {
        this.one = one;
    }

    public void setRent(List<MinMaxPrice> rent) {
        this.rent = rent;
    }

    public PriceInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as a -1 count and comes back as null, not as an empty list.
        parcel.writeTypedList(this.buy);
        parcel.writeTypedList(this.rent);
        parcel.writeTypedList(this.one);
    }
    protected PriceInfo(Parcel in) {
        this.buy = in.createTypedArrayList(MinMaxPrice.CREATOR);
        this.rent = in.createTypedArrayList(MinMaxPrice.CREATOR);
        this.one = in.createTypedArrayList(MinMaxPrice.CREATOR);
    }
    public static final Parcelable.Creator<PriceInfo> CREATOR = new PriceInfoCreator();
}
