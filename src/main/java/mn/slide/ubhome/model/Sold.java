/*
 * Parcelable pair of a nullable Integer id and a String code, written and read back in that order
 * so instances can travel in Android Parcels.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Sold implements Parcelable {

    private Integer id;

    private String code;

    public Sold() {
    }

    /**
     * Reads id then code, mirroring writeToParcel; a null id stays null because readValue honours
     * the type tag that writeValue stored.
     */
    protected Sold(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        code = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
        return code;
    }

    public Integer getId() {
        return id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(code);
    }

    /**
     * The framework looks this up under this exact name when rebuilding a Sold from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Sold> CREATOR = new Parcelable.Creator<Sold>() {
        @Override
        public Sold createFromParcel(Parcel in) {
            return new Sold(in);
        }

        @Override
        public Sold[] newArray(int size) {
            return new Sold[size];
        }
    };
}
