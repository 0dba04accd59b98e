/*
 * Links one field to a property as the field object and its id, an optional chosen field value as
 * object and id, and separate slots for a checkbox, float, integer, short text and long text
 * value. Every member is boxed or an object, so any slot can stay null. writeToParcel writes the
 * members in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order. PropertyCreate carries lists of these in its parcel.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.FieldValue;

public class PropertyField implements Parcelable {

    /**
     * The field is kept both as a nested object and as its id; the two are set and parcelled
     * independently.
     */
    private Field field;
    private Integer field_id;

    /**
     * The chosen value is kept both as an object and as an id, and neither is required to be set.
     */
    private FieldValue field_value;
    private Integer field_value_id;

    /**
     * The value slots have distinct types, so checkbox, numeric and text inputs each go in their
     * own typed member.
     */
    private Boolean value_checkbox;
    private Float value_float;
    private Integer value_integer;
    private String value_text;
    private String value_textarea;

    public PropertyField(){
    }

    public Field getField() {
        return field;
    }

    public Integer getField_id() {
        return field_id;
    }

    public FieldValue getField_value() {
        return field_value;
    }

    public Integer getField_value_id() {
        return field_value_id;
    }

    public Boolean getValue_checkbox() {
        return value_checkbox;
    }

    public Float getValue_float() {
        return value_float;
    }

    public Integer getValue_integer() {
        return value_integer;
    }

    public String getValue_text() {
        return value_text;
    }

    public String getValue_textarea() {
        return value_textarea;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public void setField_id(Integer field_id) {
        this.field_id = field_id;
    }

    public void setField_value(FieldValue field_value) {
        this.field_value = field_value;
    }

    public void setField_value_id(Integer field_value_id) {
        this.field_value_id = field_value_id;
    }

    public void setValue_checkbox(Boolean value_checkbox) {
        this.value_checkbox = value_checkbox;
    }

    public void setValue_float(Float value_float) {
        this.value_float = value_float;
    }

    public void setValue_integer(Integer value_integer) {
        this.value_integer = value_integer;
    }

    public void setValue_text(String value_text) {
        this.value_text = value_text;
    }

    public void setValue_textarea(String value_textarea) {
        this.value_textarea = value_textarea;
    }

    /**
     * Reads in the same order writeToParcel writes; nested Field and FieldValue objects come back
     * as null if they were written as null.
     */
    protected PropertyField(Parcel in) {
        // Field is rebuilt by its own creator, found through Field's class loader.
        field = (Field) in.readParcelable(Field.class.getClassLoader());
        field_id = (Integer) in.readValue(Integer.class.getClassLoader());
        field_value = (FieldValue) in.readParcelable(FieldValue.class.getClassLoader());
        field_value_id = (Integer) in.readValue(Integer.class.getClassLoader());
        // readValue restores the boxed Boolean, Float and Integer, including null for an unset
        // slot.
        value_checkbox = (Boolean) in.readValue(Boolean.class.getClassLoader());
        value_float = (Float) in.readValue(Float.class.getClassLoader());
        value_integer = (Integer) in.readValue(Integer.class.getClassLoader());
        value_text = in.readString();
        value_textarea = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written with flags 0; their own writeToParcel methods decide
        // their layout inside this parcel.
        dest.writeParcelable(field, 0);
        dest.writeValue(field_id);
        dest.writeParcelable(field_value, 0);
        dest.writeValue(field_value_id);
        // writeValue tags each boxed value with its type so that an unset slot is written as null.
        dest.writeValue(value_checkbox);
        dest.writeValue(value_float);
        dest.writeValue(value_integer);
        dest.writeString(value_text);
        dest.writeString(value_textarea);
    }

    /**
     * Android looks up this public static CREATOR; it delegates to PropertyFieldCreator.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PropertyField> CREATOR = new PropertyFieldCreator();
}
