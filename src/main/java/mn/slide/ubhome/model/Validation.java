/*
 * Groups seven MinMax constraints: one each for price, additional_text, near and code, and three
 * for the phone fields. Each is parcelled as a nested parcelable, written with writeParcelable and
 * read back with readParcelable in the same fixed order, so the seventh slot is always phone3.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Validation implements Parcelable {

	/**
	 * Any of these may be null; writeParcelable stores a null marker for it, and readParcelable
	 * returns null.
	 */
	private MinMax price, additional_text, near, code, phone, phone2, phone3;


	public Validation() {
	}

	/**
	 * Each read finds MinMax's creator through its class loader; the sequence must stay identical
	 * to writeToParcel.
	 */
	protected Validation(Parcel in) {
		price = in.readParcelable(MinMax.class.getClassLoader());
		additional_text = in.readParcelable(MinMax.class.getClassLoader());
		near = in.readParcelable(MinMax.class.getClassLoader());
		code = in.readParcelable(MinMax.class.getClassLoader());
		phone = in.readParcelable(MinMax.class.getClassLoader());
		phone2 = in.readParcelable(MinMax.class.getClassLoader());
		phone3 = in.readParcelable(MinMax.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public MinMax getAdditional_text() {
		return additional_text;
	}

	public MinMax getCode() {
		return code;
	}

	public MinMax getNear() {
		return near;
	}

	public MinMax getPhone() {
		return phone;
	}

	public MinMax getPhone2() {
		return phone2;
	}

	public MinMax getPhone3() {
		return phone3;
	}

	public MinMax getPrice() {
		return price;
	}

	public void setAdditional_text(MinMax additional_text) {
		this.additional_text = additional_text;
	}

	public void setCode(MinMax code) {
		this.code = code;
	}

	public void setNear(MinMax near) {
		this.near = near;
	}

	public void setPhone(MinMax phone) {
		this.phone = phone;
	}

	public void setPhone2(MinMax phone2) {
		this.phone2 = phone2;
	}

	public void setPhone3(MinMax phone3) {
		this.phone3 = phone3;
	}

	public void setPrice(MinMax price) {
		this.price = price;
	}

	/**
	 * A new constraint must be added at the same position here and in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(price, 0);
		dest.writeParcelable(additional_text, 0);
		dest.writeParcelable(near, 0);
		dest.writeParcelable(code, 0);
		dest.writeParcelable(phone, 0);
		dest.writeParcelable(phone2, 0);
		dest.writeParcelable(phone3, 0);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<Validation> CREATOR = new Parcelable.Creator<Validation>() {
		@Override
		public Validation createFromParcel(Parcel in) {
			return new Validation(in);
		}

		@Override
		public Validation[] newArray(int size) {
			return new Validation[size];
		}
	};
}
