/*
 * Stores three text labels, sell, rent and one, and writes them to an Android Parcel as three
 * strings in that order. The protected Parcel constructor reads the strings back in the same
 * order, so reordering only one side would swap the labels. PriceLabelCreator reaches that
 * constructor through CREATOR.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceLabel implements Parcelable {
    private String sell;

    private String rent;

    private String one;

    public String getOne() {
        return one;
    }

    public String getRent() {
        return rent;
    }

    public String getSell() {
        return sell;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public PriceLabel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sell);
        parcel.writeString(this.rent);
        parcel.writeString(this.one);
    }

    protected PriceLabel(Parcel in) {
        this.sell = in.readString();
        this.rent = in.readString();
        this.one = in.readString();
    }

    /**
     * The bare name Creator resolves to Parcelable.Creator, which this class inherits by
     * implementing Parcelable.
     */
    public static final Creator<PriceLabel> CREATOR = new PriceLabelCreator();
}
