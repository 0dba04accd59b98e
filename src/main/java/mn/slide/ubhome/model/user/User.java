/*
 * Holds one account's profile fields and flattens them into an Android Parcel so a User can travel
 * in Intents and Bundles. The Parcel constructor and writeToParcel must handle the thirteen fields
 * in one fixed order, and CREATOR rebuilds instances through that constructor. id and is_failed
 * are boxed and go through readValue and writeValue, so a null survives the trip. Within this
 * class, id, image and is_failed have getters only, and password has a setter only.
 */
package mn.slide.ubhome.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user (kept as JSON under "USER") and the body of register and update. type is
 * "private" or "business"; domain, website and address belong to business accounts. is_failed is
 * set by user/login on a wrong password. Null fields are left out of request bodies.
 */
public class User implements Parcelable {
    private Integer id;

    private String name;

    private String email;

    private String password;

    private String phone;

    private String phone2;

    private String phone3;

    private String type;

    private String domain;

    private String website;

    private String address;

    private String image;

    private Boolean is_failed;

    public User() {
    }

    protected User(Parcel in) {
        // readValue returns null when the writer stored null, so an id that is absent stays null
        // instead of becoming 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each readString must sit at the same position as its writeString, because all these
        // fields are strings and a swap would silently move, for example, the email into name.
        name = in.readString();
        email = in.readString();
        password = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        phone3 = in.readString();
        type = in.readString();
        domain = in.readString();
        website = in.readString();
        address = in.readString();
        image = in.readString();
        // A null is_failed comes back as null, not false, so unset and false stay distinct.
        is_failed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Within this class, password is read only by writeToParcel.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIs_failed() {
        return is_failed;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as User(Parcel).
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(phone3);
        dest.writeString(type);
        dest.writeString(domain);
        dest.writeString(website);
        dest.writeString(address);
        dest.writeString(image);
        // writeValue writes a type tag before the value, which is what lets readValue return null
        // for a null Boolean.
        dest.writeValue(is_failed);
    }

    /**
     * Android looks up this public static field by name to rebuild a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new UserCreator();
}
