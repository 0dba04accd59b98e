/*
 * Carries one search filter: the id of the field it targets, whichever value form applies (a
 * chosen value id, an integer range, a float range or a checkbox state) and optionally the Field
 * itself. It is Parcelable, and SearchFieldCreator calls the protected Parcel constructor, which
 * reads the six members in the order writeToParcel writes them. SearchParameters keys its filter
 * list on field_id, so two filters with the same id replace each other there.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import mn.slide.ubhome.model.field.Field;

public class SearchField implements Parcelable {

    private Boolean value_checkbox;
    private Field field;
    /**
     * Primitive, so it is 0 until set; SearchParameters matches filters by comparing this value
     * with ==.
     */
    private int field_id;
    private Integer field_value_id;

    private ValueInteger value_integer;
    private ValueFloat value_float;

    public SearchField() {
    }

    /**
     * Order here mirrors writeToParcel: field_id, field_value_id, value_integer, value_float,
     * value_checkbox, field. readValue returns null where writeValue wrote null, so the nullable
     * Integer and Boolean survive a round trip unset.
     */
    protected SearchField(Parcel in) {
        field_id = in.readInt();
        field_value_id = (Integer)in.readValue(Integer.class.getClassLoader());
        value_integer = in.readParcelable(ValueInteger.class.getClassLoader());
        value_float = in.readParcelable(ValueFloat.class.getClassLoader());
        value_checkbox = (Boolean)in.readValue(Boolean.class.getClassLoader());
        field = in.readParcelable(Field.class.getClassLoader());
    }

    public static final Creator<SearchField> CREATOR = new SearchFieldCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(field_id);
        dest.writeValue(field_value_id);
        dest.writeParcelable(value_integer, 0);
        dest.writeParcelable(value_float, 0);
        dest.writeValue(value_checkbox);
        dest.writeParcelable(field, 0);
    }

    public Field getField() {
        return field;
    }

    public int getField_id() {
        return field_id;
    }

    public Integer getField_value_id() {
        return field_value_id;
    }

    public Boolean getValue_checkbox() {
        return value_checkbox;
    }

    public ValueFloat getValue_float() {
        return value_float;
    }

    public ValueInteger getValue_integer() {
        return value_integer;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public void setField_id(int field_id) {
        this.field_id = field_id;
    }

    public void setField_value_id(Integer field_value_id) {
        this.field_value_id = field_value_id;
    }

    public void setValue_checkbox(Boolean value_checkbox) {
        this.value_checkbox = value_checkbox;
    }

    public void setValue_float(ValueFloat value_float) {
        this.value_float = value_float;
    }

    public void setValue_integer(ValueInteger value_integer) {
        this.value_integer = value_integer;
    }
}
