/*
 * Gathers the data for a property to be created: type, three related ids, condition and deal
 * flags, coordinates, price, area, production year, free text, contact phones and email, a code, a
 * visit date, a near text, and lists of field values, agents and videos. Every scalar is boxed, so
 * an unset value stays null, and writeValue carries that null through a Parcel. writeToParcel
 * writes the fields in an order that differs from their declaration order, and the Parcel
 * constructor, reached through CREATOR and PropertyCreateCreator, must read them in that same
 * order. The three lists are written as typed lists, and each element is rebuilt by its own
 * class's CREATOR.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class PropertyCreate implements Parcelable {

    /**
     * Boxed so that a property which has no id yet can be held as null.
     */
    private Integer id;
    private String type;
    private Integer tom_id;
    private Integer jerry_id;
    private Integer nibble_id;
    /**
     * The five flags are Boolean rather than boolean, so each one can be true, false or unset
     * (null).
     */
    private Boolean in_construction;
    private Boolean is_new;
    private Boolean is_sell;
    private Boolean is_rent;
    private Boolean is_one;
    /**
     * Coordinates and price are boxed doubles; a missing value stays null instead of defaulting to
     * 0.0.
     */
    private Double latitude;
    private Double longtitude;
    private Double price;
    private Float square;
    private Integer production_year;
    private String additional_text;
    private String phone;
    private String phone2;
    private String phone3;
    private String email;
    private String code;
    /**
     * Rebuilt from a parcel with PropertyField.CREATOR; a null list is written as null and read
     * back as null.
     */
    private List<PropertyField> property_fields;
    /**
     * Each SendAgent carries one agent id; this list is written last in the parcel.
     */
    private List<SendAgent> property_agents;
    /**
     * Parcelled right after property_fields, which ties it to PropertyVideo.CREATOR.
     */
    private List<PropertyVideo> property_videos;
    /**
     * Parcelled as epoch milliseconds, with -1 marking null.
     */
    private Date visitable_at;
    private String near;

    public PropertyCreate(){
    }

    public String getAdditional_text() {
        return additional_text;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIn_construction() {
        return in_construction;
    }

    public Boolean getIs_new() {
        return is_new;
    }

    public Boolean getIs_one() {
        return is_one;
    }

    public Boolean getIs_rent() {
        return is_rent;
    }

    public Boolean getIs_sell() {
        return is_sell;
    }

    public Integer getJerry_id() {
        return jerry_id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongtitude() {
        return longtitude;
    }

    public String getNear() {
        return near;
    }

    public Integer getNibble_id() {
        return nibble_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getProduction_year() {
        return production_year;
    }

    public List<SendAgent> getProperty_agents() {
        return property_agents;
    }

    public List<PropertyField> getProperty_fields() {
        return property_fields;
    }

    public List<PropertyVideo> getProperty_videos() {
        return property_videos;
    }

    public Float getSquare() {
        return square;
    }

    public Integer getTom_id() {
        return tom_id;
    }

    public String getType() {
        return type;
    }

    public Date getVisitable_at() {
        return visitable_at;
    }

    public void setAdditional_text(String additional_text) {
        this.additional_text = additional_text;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIn_construction(Boolean in_construction) {
        this.in_construction = in_construction;
    }

    public void setIs_new(Boolean is_new) {
        this.is_new = is_new;
    }

    public void setIs_one(Boolean is_one) {
        this.is_one = is_one;
    }

    public void setIs_rent(Boolean is_rent) {
        this.is_rent = is_rent;
    }

    public void setIs_sell(Boolean is_sell) {
        this.is_sell = is_sell;
    }

    public void setJerry_id(Integer jerry_id) {
        this.jerry_id = jerry_id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }

    public void setNear(String near) {
        this.near = near;
    }

    public void setNibble_id(Integer nibble_id) {
        this.nibble_id = nibble_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProduction_year(Integer production_year) {
        this.production_year = production_year;
    }

    public void setProperty_agents(List<SendAgent> property_agents) {
        this.property_agents = property_agents;
    }

    public void setProperty_fields(List<PropertyField> property_fields) {
        this.property_fields = property_fields;
    }

    public void setProperty_videos(List<PropertyVideo> property_videos) {
        this.property_videos = property_videos;
    }

    public void setSquare(Float square) {
        this.square = square;
    }

    public void setTom_id(Integer tom_id) {
        this.tom_id = tom_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisitable_at(Date visitable_at) {
        this.visitable_at = visitable_at;
    }

    /**
     * Reads in the same order as writeToParcel, not the declaration order; for example square
     * comes after the two lists and type after square, so moving a line in only one of the two
     * methods shifts every later value.
     */
    protected PropertyCreate(Parcel in) {
        // readValue uses the type tag written by writeValue, so a null written there reads back as
        // null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        additional_text = in.readString();
        in_construction = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_new = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_sell = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_rent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_one = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tom_id = (Integer) in.readValue(Integer.class.getClassLoader());
        jerry_id = (Integer) in.readValue(Integer.class.getClassLoader());
        nibble_id = (Integer) in.readValue(Integer.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longtitude = (Double) in.readValue(Double.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        production_year = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null; otherwise it
        // builds each element with PropertyField.CREATOR.
        property_fields = in.createTypedArrayList(PropertyField.CREATOR);
        property_videos = in.createTypedArrayList(PropertyVideo.CREATOR);
        // The area is read at this position because writeToParcel writes it after the video list.
        square = (Float) in.readValue(Float.class.getClassLoader());
        type = in.readString();
        long tmpVisitable_at = in.readLong();
        // Only the exact marker -1 yields null; every other value becomes a Date of that many
        // milliseconds.
        visitable_at = tmpVisitable_at != -1 ? new Date(tmpVisitable_at) : null;
        phone = in.readString();
        phone2 = in.readString();
        phone3 = in.readString();
        email = in.readString();
        code = in.readString();
        near = in.readString();
        // This must stay the last read, to match the final writeTypedList in writeToParcel.
        property_agents = in.createTypedArrayList(SendAgent.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each boxed value, which is what lets null pass
        // through and what the matching readValue casts back.
        dest.writeValue(id);
        dest.writeString(additional_text);
        dest.writeValue(in_construction);
        dest.writeValue(is_new);
        dest.writeValue(is_sell);
        dest.writeValue(is_rent);
        dest.writeValue(is_one);
        dest.writeValue(tom_id);
        dest.writeValue(jerry_id);
        dest.writeValue(nibble_id);
        dest.writeValue(latitude);
        dest.writeValue(longtitude);
        dest.writeValue(price);
        dest.writeValue(production_year);
        // writeTypedList writes a count and then each element's own writeToParcel; the constructor
        // reads both lists at the same position.
        dest.writeTypedList(property_fields);
        dest.writeTypedList(property_videos);
        dest.writeValue(square);
        dest.writeString(type);
        // A null visit date is encoded as -1L, which the constructor turns back into null.
        dest.writeLong(visitable_at != null ? visitable_at.getTime() : -1L);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(phone3);
        dest.writeString(email);
        dest.writeString(code);
        dest.writeString(near);
        // Written last; a field added after this line must also be read after property_agents in
        // the constructor.
        dest.writeTypedList(property_agents);
    }

    /**
     * The public static CREATOR field is how Android finds the creator; it delegates to
     * PropertyCreateCreator.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PropertyCreate> CREATOR = new PropertyCreateCreator();
}
