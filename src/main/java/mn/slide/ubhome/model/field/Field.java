package mn.slide.ubhome.model.field;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A property field of a property type. type is one of text, textarea, integer, float, checkbox and
 * select. min and max are strings that the screens parse as numbers (for text fields they are
 * lengths); unit and icon may be null. id is boxed because the screens compare it with equals.
 */
public class Field implements Parcelable {
    private Integer id;

    private String name;

    private String type;

    private String unit;

    private String min;

    private String max;

    private String icon;

    private List<FieldValue> field_values;

    private boolean is_filter;

    private boolean is_price;

    private boolean required;

    public Field() {
    }

    protected Field(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        type = in.readString();
        unit = in.readString();
        min = in.readString();
        max = in.readString();
        icon = in.readString();
        field_values = in.createTypedArrayList(FieldValue.CREATOR);
        is_filter = in.readByte() != 0;
        is_price = in.readByte() != 0;
        required = in.readByte() != 0;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The list itself, not a copy: the screens insert their placeholder value into it.
     */
    public List<FieldValue> getField_values() {
        return field_values;
    }

    public boolean is_filter() {
        return is_filter;
    }

    public boolean is_price() {
        return is_price;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Field(Parcel).
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(unit);
        dest.writeString(min);
        dest.writeString(max);
        dest.writeString(icon);
        dest.writeTypedList(field_values);
        dest.writeByte(is_filter ? (byte) 1 : (byte) 0);
        dest.writeByte(is_price ? (byte) 1 : (byte) 0);
        dest.writeByte(required ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Field> CREATOR = new FieldCreator();
}
