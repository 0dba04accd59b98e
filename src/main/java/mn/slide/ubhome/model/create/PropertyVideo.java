package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A YouTube link of a listing, as typed by the user or sent by the server.
 */
public class PropertyVideo implements Parcelable {
    private String link;

    public PropertyVideo() {
    }

    public PropertyVideo(String link) {
        this.link = link;
    }

    protected PropertyVideo(Parcel in) {
        link = in.readString();
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
    }

    public static final Creator<PropertyVideo> CREATOR = new PropertyVideoCreator();
}
