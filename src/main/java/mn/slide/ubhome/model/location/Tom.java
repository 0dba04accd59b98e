/*
 * Holds a district with its Jerry list, centre coordinates and Bounds, parcelled so the whole tree
 * of sub-districts and areas travels in one Parcel. The Parcel constructor and writeToParcel
 * mirror each other, with the nested list going through Jerry.CREATOR and the bounds through
 * readParcelable.
 */
package mn.slide.ubhome.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mn.slide.ubhome.model.Bounds;

/**
 * A district, with its sub-districts, its centre (longtitude as the server spells it) and its
 * bounds.
 */
public class Tom implements Parcelable {
    private int id;

    private String name;

    private List<Jerry> jerries;

    private double latitude;

    private double longtitude;

    private Bounds bounds;

    public Tom() {
    }

    protected Tom(Parcel in) {
        id = in.readInt();
        name = in.readString();
        jerries = in.createTypedArrayList(Jerry.CREATOR);
        latitude = in.readDouble();
        longtitude = in.readDouble();
        // readParcelable looks up the creator by the class name stored with the value, and passing
        // Bounds' class loader lets it find that app class; a bounds written as null reads back as
        // null.
        bounds = in.readParcelable(Bounds.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The list itself: the screens insert their placeholder entry into it.
     */
    public List<Jerry> getJerries() {
        return jerries;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public Bounds getBounds() {
        return bounds;
    }

    /**
     * Shown as the spinner row text.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(jerries);
        dest.writeDouble(latitude);
        dest.writeDouble(longtitude);
        // writeParcelable stores the class name before the object's own fields, which
        // readParcelable above needs; flags 0 asks for a plain write.
        dest.writeParcelable(bounds, 0);
    }

    public static final Creator<Tom> CREATOR = new TomCreator();
}
