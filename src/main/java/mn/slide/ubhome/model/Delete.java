/*
 * Parcelable pair of an id and a code, with constructors for the id only, the code only, or both.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Delete implements Parcelable {
    private Integer id;
    private String code;

    public Delete() {
    }

    /**
     * The boxed id goes through writeValue and readValue so a null id survives the round trip;
     * code is read second to match writeToParcel.
     */
    protected Delete(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        code = in.readString();
    }

    public Delete(Integer id) {
        this.id = id;
    }

    public Delete(String code) {
        this.code = code;
    }

    public Delete(Integer id, String code) {
        this.id = id;
        this.code = code;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(code);
    }

    public static final Creator<Delete> CREATOR = new DeleteCreator();
}
