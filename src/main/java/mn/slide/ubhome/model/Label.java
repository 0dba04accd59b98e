/*
 * Parcelable holder of two PriceLabel values, price and additional_text, written and read as
 * nested parcelables. Only price has a setter, so apart from the Parcel constructor this class
 * offers no way to set additional_text.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps the PriceLabels of the price and additional_text inputs; a null one survives parcelling as
 * null.
 */
public class Label implements Parcelable {

    private PriceLabel price;
    private PriceLabel additional_text;


    public Label() {
    }

    /**
     * Reads price before additional_text, the order writeToParcel writes them, using PriceLabel's
     * class loader for both.
     */
    protected Label(Parcel in) {
        price = in.readParcelable(PriceLabel.class.getClassLoader());
        additional_text = in.readParcelable(PriceLabel.class.getClassLoader());
    }

    public PriceLabel getPrice() {
        return price;
    }

    public void setPrice(PriceLabel price) {
        this.price = price;
    }

    public PriceLabel getAdditional_text() {
        return additional_text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(price, 0);
        dest.writeParcelable(additional_text, 0);
    }

    public static final Creator<Label> CREATOR = new LabelCreator();

}
