package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An agent of a business account. Sent as the body of user/agent and passed to the edit screen as
 * an extra. id is boxed: a new agent has none, and null fields are left out of the request body.
 */
public class Agent implements Parcelable {
    private Integer id;

    private String name;

    private String email;

    private String phone;

    private String phone2;

    private String phone3;

    private String image;

    public Agent() {
    }

    protected Agent(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        phone3 = in.readString();
        image = in.readString();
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Agent(Parcel).
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(phone3);
        dest.writeString(image);
    }

    public static final Creator<Agent> CREATOR = new AgentCreator();
}
