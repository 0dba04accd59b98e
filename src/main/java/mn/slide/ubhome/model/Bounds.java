/*
 * Parcelable box given by two BoundBox corners, top_left and bottom_right, each written and read
 * as a nested parcelable.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bounds implements Parcelable {

    private BoundBox top_left;
    private BoundBox bottom_right;

    public Bounds() {
    }

    /**
     * Reads top_left before bottom_right, the order writeToParcel writes them; both use BoundBox's
     * class loader, and a corner written as null reads back as null.
     */
    protected Bounds(Parcel in) {
        top_left = in.readParcelable(BoundBox.class.getClassLoader());
        bottom_right = in.readParcelable(BoundBox.class.getClassLoader());
    }

    public BoundBox getBottom_right() {
        return bottom_right;
    }

    public BoundBox getTop_left() {
        return top_left;
    }

    public void setBottom_right(BoundBox bottom_right) {
        this.bottom_right = bottom_right;
    }

    public void setTop_left(BoundBox top_left) {
        this.top_left = top_left;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(top_left, 0);
        // Must stay second, so that it matches the read order in the Parcel constructor.
        dest.writeParcelable(bottom_right, 0);
    }

    public static final Creator<Bounds> CREATOR = new BoundsCreator();
}
