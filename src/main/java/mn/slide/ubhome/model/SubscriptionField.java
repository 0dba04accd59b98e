/*
 * Describes one condition of a search subscription. It holds a field id, an optional chosen value
 * id, integer or float from/to bounds, a checkbox state, and the resolved Field and FieldValue
 * objects. It is parcelled member by member, and the Parcel constructor reads exactly the sequence
 * that writeToParcel writes. Apart from field_id, every member is an object type that may be null
 * and round-trips as null.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.FieldValue;

public class SubscriptionField implements Parcelable {

	/**
	 * Primitive int, so an unset id is 0 rather than null, and it is written with writeInt without
	 * a type tag.
	 */
	private int field_id;
	private Integer field_value_id;


	/**
	 * The two ends of each range are independent; either may be null, and neither is checked
	 * against the other here.
	 */
	private Integer value_integer_from, value_integer_to;
	private Float value_float_from, value_float_to;

	private Boolean value_checkbox;


	private Field field;
	private FieldValue field_value;

	public SubscriptionField() {
	}

	protected SubscriptionField(Parcel in) {
		// Must be read first with readInt because writeToParcel writes it first with writeInt;
		// reading it with readValue would misread the stream.
		field_id = in.readInt();
		field_value_id = (Integer) in.readValue(Integer.class.getClassLoader());
		value_integer_from = (Integer) in.readValue(Integer.class.getClassLoader());
		value_integer_to = (Integer) in.readValue(Integer.class.getClassLoader());
		// readValue returns whatever boxed type was tagged on write, so this cast to Float holds
		// only while the setters keep these fields as Float.
		value_float_from = (Float) in.readValue(Float.class.getClassLoader());
		value_float_to = (Float) in.readValue(Float.class.getClassLoader());
		value_checkbox = (Boolean) in.readValue(Boolean.class.getClassLoader());

		// Field and FieldValue are nested parcelables; each is restored through its own creator,
		// found via the given class loader.
		field = in.readParcelable(Field.class.getClassLoader());
		field_value = in.readParcelable(FieldValue.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Field getField() {
		return field;
	}

	public int getField_id() {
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

	public Float getValue_float_from() {
		return value_float_from;
	}

	public Float getValue_float_to() {
		return value_float_to;
	}

	public Integer getValue_integer_from() {
		return value_integer_from;
	}

	public Integer getValue_integer_to() {
		return value_integer_to;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public void setField_id(int field_id) {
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

	public void setValue_float_from(Float value_float_from) {
		this.value_float_from = value_float_from;
	}

	public void setValue_float_to(Float value_float_to) {
		this.value_float_to = value_float_to;
	}

	public void setValue_integer_from(Integer value_integer_from) {
		this.value_integer_from = value_integer_from;
	}

	public void setValue_integer_to(Integer value_integer_to) {
		this.value_integer_to = value_integer_to;
	}

	/**
	 * The order here defines the layout: an int id, six tagged values, then the two nested
	 * parcelables.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(field_id);
		dest.writeValue(field_value_id);
		dest.writeValue(value_integer_from);
		dest.writeValue(value_integer_to);
		dest.writeValue(value_float_from);
		dest.writeValue(value_float_to);
		dest.writeValue(value_checkbox);

		dest.writeParcelable(field, 0);
		dest.writeParcelable(field_value, 0);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<SubscriptionField> CREATOR = new Parcelable.Creator<SubscriptionField>() {
		@Override
		public SubscriptionField createFromParcel(Parcel in) {
			return new SubscriptionField(in);
		}

		@Override
		public SubscriptionField[] newArray(int size) {
			return new SubscriptionField[size];
		}
	};
}
