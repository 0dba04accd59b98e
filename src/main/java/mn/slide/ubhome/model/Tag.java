package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label shown on a listing, with its background colour as a colour string such as "#ff8800".
 */
public class Tag implements Parcelable {
    private String label;

    private String color;

    public Tag() {
    }

    protected Tag(Parcel in) {
        label = in.readString();
        color = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(color);
    }

    public static final Creator<Tag> CREATOR = new TagCreator();
}
