/*
 * Holds one selectable value of a field: its own id, the owning field's id, and its display name.
 * It travels between screens as a Parcelable, and the setters let code build an entry that the
 * server never sent.
 */
package mn.slide.ubhome.model.field;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a select field. The screens add a placeholder choice with id -1.
 */
public class FieldValue implements Parcelable {
    private int id;

    private int field_id;

    private String name;

    public FieldValue() {
    }

    /**
     * Reads id, field_id and name in the order writeToParcel writes them; both ints are plain, so
     * a swap would raise no error and only give wrong ids.
     */
    protected FieldValue(Parcel in) {
        id = in.readInt();
        field_id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    /**
     * Lets code give a value it builds the id the placeholder uses.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getField_id() {
        return field_id;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        dest.writeInt(field_id);
        dest.writeString(name);
    }

    public static final Creator<FieldValue> CREATOR = new FieldValueCreator();
}
