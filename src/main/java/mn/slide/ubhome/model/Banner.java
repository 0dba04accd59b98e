/*
 * Parcelable holder for a banner's image, html and big_image strings, with CREATOR delegating to
 * BannerCreator.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    private String image;

    private String html;

    private String big_image;

    public Banner() {
    }


    /**
     * Reads the three strings in the order writeToParcel writes them; reordering either side would
     * swap the fields after unparcelling.
     */
    protected Banner(Parcel in) {
        image = in.readString();
        html = in.readString();
        big_image = in.readString();
    }
    public String getBig_image() {
        return big_image;
    }

    public String getHtml() {
        return html;
    }

    public String getImage() {
        return image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(html);
        dest.writeString(big_image);
    }

    /**
     * Android looks up this public static CREATOR field by name when it rebuilds a Banner.
     */
    public static final Creator<Banner> CREATOR = new BannerCreator();
}
