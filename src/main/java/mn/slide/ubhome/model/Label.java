package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a single PriceLabel; a null price survives parcelling as null.
 */
public class Label implements Parcelable {

    private PriceLabel price;


    public Label() {
    }

    protected Label(Parcel in) {
        price = in.readParcelable(PriceLabel.class.getClassLoader());
    }

    public PriceLabel getPrice() {
        return price;
    }

    public void setPrice(PriceLabel price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(price, 0);
    }

    public static final Creator<Label> CREATOR = new LabelCreator();

}
