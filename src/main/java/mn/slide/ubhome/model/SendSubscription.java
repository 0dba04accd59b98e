/*
 * Holds the criteria of a saved search subscription and flattens them into an Android Parcel so
 * they can pass between components. The criteria are listing-type flags, a price range, extra
 * search fields, a map area given as a box and/or polygon, and the owning user. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel carries
 * no field names. The CREATOR field is how the framework rebuilds an instance. Every field is an
 * object type, and each one survives a round trip as null.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import mn.slide.ubhome.model.search.GeoBox;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.user.User;

public class SendSubscription implements Parcelable {

	private Integer id;
	private String type;
	private String email;

	private Boolean is_sell, is_rent, is_one;

	private Integer tom_id, jerry_id, zoom;

	private ValuePrice price;

	private List<SearchField> subscription_fields;

	private List<LatLng> geo_polygon;
	private GeoBox geo_box;


	private User user;

	/**
	 * Leaves every field null; callers fill the object through the setters.
	 */
	public SendSubscription() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; swapping any two reads would
	 * shift every later value onto the wrong field or fail a cast.
	 */
	protected SendSubscription(Parcel in) {
		// readValue pairs with writeValue, which stores a type tag, so a null Integer comes back
		// as null rather than 0.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		type = in.readString();
		email = in.readString();
		is_sell = (Boolean) in.readValue(Boolean.class.getClassLoader());
		is_rent = (Boolean) in.readValue(Boolean.class.getClassLoader());
		is_one = (Boolean) in.readValue(Boolean.class.getClassLoader());
		tom_id = (Integer) in.readValue(Integer.class.getClassLoader());
		jerry_id = (Integer) in.readValue(Integer.class.getClassLoader());
		zoom = (Integer) in.readValue(Integer.class.getClassLoader());
		price = in.readParcelable(ValuePrice.class.getClassLoader());

		// Pairs with writeTypedList: a null list comes back null, and an empty list comes back
		// empty.
		subscription_fields = in.createTypedArrayList(SearchField.CREATOR);

		// geo_box comes before geo_polygon here and in writeToParcel, unlike the field
		// declarations; the two sides must stay matched.
		geo_box = in.readParcelable(GeoBox.class.getClassLoader());
		geo_polygon = in.createTypedArrayList(LatLng.CREATOR);

		user = in.readParcelable(User.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getEmail() {
		return email;
	}

	public GeoBox getGeo_box() {
		return geo_box;
	}

	public List<LatLng> getGeo_polygon() {
		return geo_polygon;
	}

	public Integer getId() {
		return id;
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

	public ValuePrice getPrice() {
		return price;
	}

	public List<SearchField> getSubscription_fields() {
		return subscription_fields;
	}

	public Integer getTom_id() {
		return tom_id;
	}

	public String getType() {
		return type;
	}

	public User getUser() {
		return user;
	}

	public Integer getZoom() {
		return zoom;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGeo_box(GeoBox geo_box) {
		this.geo_box = geo_box;
	}

	public void setGeo_polygon(List<LatLng> geo_polygon) {
		this.geo_polygon = geo_polygon;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public void setPrice(ValuePrice price) {
		this.price = price;
	}

	public void setSubscription_fields(List<SearchField> subscription_fields) {
		this.subscription_fields = subscription_fields;
	}

	public void setTom_id(Integer tom_id) {
		this.tom_id = tom_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setZoom(Integer zoom) {
		this.zoom = zoom;
	}

	/**
	 * The flags argument is not passed on; each nested parcelable is written with flags 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(id);
		dest.writeString(type);
		dest.writeString(email);
		dest.writeValue(is_sell);
		dest.writeValue(is_rent);
		dest.writeValue(is_one);
		dest.writeValue(tom_id);
		dest.writeValue(jerry_id);
		dest.writeValue(zoom);

		// writeParcelable stores the class name before the contents, so a null price is written as
		// a null marker and read back as null.
		dest.writeParcelable(price, 0);

		dest.writeTypedList(subscription_fields);

		dest.writeParcelable(geo_box, 0);
		dest.writeTypedList(geo_polygon);

		dest.writeParcelable(user, 0);
	}

	/**
	 * The framework finds this field by name through reflection when unparcelling, so it must stay
	 * public, static and named CREATOR.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<SendSubscription> CREATOR = new Parcelable.Creator<SendSubscription>() {
		@Override
		public SendSubscription createFromParcel(Parcel in) {
			return new SendSubscription(in);
		}

		@Override
		public SendSubscription[] newArray(int size) {
			return new SendSubscription[size];
		}
	};
}
