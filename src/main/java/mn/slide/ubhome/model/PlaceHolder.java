/*
 * Carries a single text value and copies it to and from an Android Parcel; PlaceHolderCreator,
 * reached through CREATOR, calls the Parcel constructor to rebuild it.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceHolder implements Parcelable {
    private String additional_text;

    public String getAdditional_text() {
        return additional_text;
    }

    public void setAdditional_text(String additional_text) {
        this.additional_text = additional_text;
    }

    public PlaceHolder(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and readString in the Parcel constructor returns it as null
        // again.
        parcel.writeString(this.additional_text);
    }
    protected PlaceHolder(Parcel in) {
        this.additional_text = in.readString();
    }
    public static final Parcelable.Creator<PlaceHolder> CREATOR = new PlaceHolderCreator();
}
