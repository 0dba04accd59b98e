/*
 * Parcelable wrapper around a single Bounds value, written and read as a nested parcelable.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Borders implements Parcelable {

    private Bounds bounds;

    public Borders() {
    }
    
    /**
     * Passes Bounds' class loader so its CREATOR can be found; a null bounds written by
     * writeParcelable reads back as null.
     */
    protected Borders(Parcel in) {
        bounds = in.readParcelable(Bounds.class.getClassLoader());
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bounds, 0);
    }

    public static final Creator<Borders> CREATOR = new BordersCreator();
}
