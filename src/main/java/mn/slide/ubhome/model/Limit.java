/*
 * Parcelable paging request body in which limit defaults to 20 and offset to 0. user_id and is_map
 * stay null unless they are set, and a default Gson leaves null fields out of the JSON.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Limit implements Parcelable {

    private int limit = 20;
    private int offset = 0;
    private Integer user_id;
    private Boolean is_map;

    public Limit() {
    }


    /**
     * The two ints are read directly and the two boxed values through readValue, so nulls survive;
     * the order must match writeToParcel.
     */
    protected Limit(Parcel in) {
        limit = in.readInt();
        offset = in.readInt();
        user_id = (Integer) in.readValue(Integer.class.getClassLoader());
        is_map = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Sets only is_map and keeps the default limit of 20 and offset of 0.
     */
    public Limit(Boolean is_map) {
        this.is_map = is_map;
    }

    public Boolean getIs_map() {
        return is_map;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public Integer getUser_id() {
        return user_id;
    }

    /**
     * Returns the same field as getIs_map, a boxed Boolean that may be null.
     */
    public Boolean is_map() {
        return is_map;
    }

    public void setIs_map(Boolean is_map) {
        this.is_map = is_map;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeValue(user_id);
        dest.writeValue(is_map);
    }

    public static final Creator<Limit> CREATOR = new LimitCreator();
}
