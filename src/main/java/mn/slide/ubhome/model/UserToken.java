/*
 * Carries sign-in data and flattens it into an Android Parcel: user id, access token, token, MAC
 * address, email and password as strings, plus an Integer device value. The Parcel constructor
 * reads them in the order writeToParcel writes them, which starts with access_token rather than
 * following the declaration order.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserToken implements Parcelable {

    private String user_id;
    private String access_token;
    private String token;

    private String mac_address;
    private String email;
    private String password;

    private Integer device;


    public UserToken() {
    }


    /**
     * access_token is read before user_id because writeToParcel writes it first; reordering only
     * one side would swap the two strings.
     */
    protected UserToken(Parcel in) {
        access_token = in.readString();
        user_id = in.readString();
        token = in.readString();
        mac_address = in.readString();
        email = in.readString();
        password = in.readString();
        // device is a nullable Integer, so it uses readValue and writeValue rather than readInt,
        // and null stays null.
        device = (Integer) in.readValue(Integer.class.getClassLoader());
    }


	@Override
	public int describeContents() {
		return 0;
	}

    public String getAccess_token() {
        return access_token;
    }

    public Integer getDevice() {
        return device;
    }

    public String getEmail() {
        return email;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setDevice(Integer device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Only null-tolerant writers are used, so any field may be left unset before parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(user_id);
        dest.writeString(token);

        dest.writeString(mac_address);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeValue(device);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UserToken> CREATOR = new Parcelable.Creator<UserToken>() {
        @Override
        public UserToken createFromParcel(Parcel in) {
            return new UserToken(in);
        }

        @Override
        public UserToken[] newArray(int size) {
            return new UserToken[size];
        }
    };
}
