/*
 * Holds a sub-district with its id, name, parent district id and list of Nibble areas, parcelled
 * so the whole branch travels together. toString supplies the row text, and the setters let code
 * build an entry that did not come from the server.
 */
package mn.slide.ubhome.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A sub-district of a Tom. The screens add a placeholder entry with id -1.
 */
public class Jerry implements Parcelable {
    private int id;

    private String name;

    private int tom_id;

    private List<Nibble> nibbles;

    public Jerry() {
    }

    protected Jerry(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tom_id = in.readInt();
        // Read last, after tom_id, as writeToParcel writes it; a null list round-trips as null.
        nibbles = in.createTypedArrayList(Nibble.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTom_id(int tom_id) {
        this.tom_id = tom_id;
    }

    /**
     * Returns the list itself, so an entry a caller inserts also appears in this Jerry and in its
     * parcelled form.
     */
    public List<Nibble> getNibbles() {
        return nibbles;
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
        dest.writeInt(tom_id);
        dest.writeTypedList(nibbles);
    }

    public static final Creator<Jerry> CREATOR = new JerryCreator();
}
