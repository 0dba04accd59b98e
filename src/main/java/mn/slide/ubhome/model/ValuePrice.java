/*
 * A price range of two nullable Doubles, from and to, with an Android Parcel round trip that
 * writes from and then to.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ValuePrice implements Parcelable {

	private Double from, to;


	public ValuePrice() {
	}


	/**
	 * readValue keeps a missing bound as null instead of 0.0, so an unset end can still be told
	 * apart.
	 */
	protected ValuePrice(Parcel in) {
		from = (Double) in.readValue(Double.class.getClassLoader());
		to = (Double) in.readValue(Double.class.getClassLoader());
	}

	/**
	 * Neither bound is checked; from may exceed to, and either may be null.
	 */
	public ValuePrice(Double from, Double to) {
		this.from = from;
		this.to = to;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Double getFrom() {
		return from;
	}

	public Double getTo() {
		return to;
	}

	public void setFrom(Double from) {
		this.from = from;
	}

	public void setTo(Double to) {
		this.to = to;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(from);
		dest.writeValue(to);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<ValuePrice> CREATOR = new Parcelable.Creator<ValuePrice>() {
		@Override
		public ValuePrice createFromParcel(Parcel in) {
			return new ValuePrice(in);
		}

		@Override
		public ValuePrice[] newArray(int size) {
			return new ValuePrice[size];
		}
	};
}
