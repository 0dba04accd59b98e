/*
 * Holds the smallest area's id, name and parent Jerry's id, parcelled as an int, a string and an
 * int. toString supplies the row text, and the setters let code build an entry that did not come
 * from the server.
 */
package mn.slide.ubhome.model.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The smallest area, inside a Jerry. The screens add a placeholder entry with id -1.
 */
public class Nibble implements Parcelable {
    private int id;

    private String name;

    private int jerry_id;

    public Nibble() {
    }

    /**
     * The order id, name, jerry_id must match writeToParcel; reading the two ints swapped would
     * raise no error, only give wrong ids.
     */
    protected Nibble(Parcel in) {
        id = in.readInt();
        name = in.readString();
        jerry_id = in.readInt();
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

    public void setJerry_id(int jerry_id) {
        this.jerry_id = jerry_id;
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
        dest.writeInt(jerry_id);
    }

    public static final Creator<Nibble> CREATOR = new NibbleCreator();
}
