/*
 * Parcelable cluster record holding a key, a doc_count, CenterPoint latitude and longitude, and a
 * Borders value, with CREATOR delegating to ClusterCreator. Nested objects are written with
 * writeParcelable and read back with their own class loaders. Cluster, CenterPoint, Borders and
 * Bounds must therefore each keep their write and read orders in step, or the nested data is
 * misread.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Cluster implements Parcelable {

    private String key;

    private int doc_count;

    private CenterPoint center_lat;

    private CenterPoint center_lon;

    private Borders borders;

    public Cluster() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: key, doc_count, center_lat,
     * center_lon, borders. Any mismatch shifts every later read.
     */
    protected Cluster(Parcel in) {
        key = in.readString();
        doc_count = in.readInt();
        center_lat = in.readParcelable(CenterPoint.class.getClassLoader());
        center_lon = in.readParcelable(CenterPoint.class.getClassLoader());
        borders = in.readParcelable(Borders.class.getClassLoader());
    }

    public Borders getBorders() {
        return borders;
    }

    public CenterPoint getCenter_lat() {
        return center_lat;
    }

    public CenterPoint getCenter_lon() {
        return center_lon;
    }

    public int getDoc_count() {
        return doc_count;
    }

    public String getKey() {
        return key;
    }

    public void setBorders(Borders borders) {
        this.borders = borders;
    }

    public void setCenter_lat(CenterPoint center_lat) {
        this.center_lat = center_lat;
    }

    public void setCenter_lon(CenterPoint center_lon) {
        this.center_lon = center_lon;
    }

    public void setDoc_count(int doc_count) {
        this.doc_count = doc_count;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(doc_count);
        dest.writeParcelable(center_lat, 0);
        dest.writeParcelable(center_lon, 0);
        // borders gets the caller's flags while the two CenterPoints get 0; the writeToParcel
        // methods of Borders and CenterPoint ignore flags, so the output is the same either way.
        dest.writeParcelable(borders, flags);
    }

    public static final Creator<Cluster> CREATOR = new ClusterCreator();
}
