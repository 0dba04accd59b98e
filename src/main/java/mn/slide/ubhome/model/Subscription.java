/*
 * Holds one saved search and moves it between screens as a Parcelable. The Parcel constructor and
 * writeToParcel mirror each other field by field, so the two must keep the same order. Nullable
 * criteria pass through readValue and writeValue, which store a type tag with each value, and
 * strings go through readString and writeString, which also keep null. The nested criteria list is
 * rebuilt through SubscriptionField.CREATOR.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A saved search. Every criterion is boxed and null when not part of the search. geo_box and
 * geo_polygon come as JSON strings (of a GeoBox and of a list of LatLng) and are parsed by the
 * screen that opens the search.
 */
public class Subscription implements Parcelable {
    /**
     * A primitive int, so when nothing sets it the id stays 0 rather than null.
     */
    private int id;

    private String type;

    private Boolean is_sell;

    private Boolean is_rent;

    private Boolean is_one;

    private Integer tom_id;

    private Integer jerry_id;

    private Double price_from;

    private Double price_to;

    private String thumb;

    private Integer count;

    private String geo_box;

    private String geo_polygon;

    private List<SubscriptionField> subscription_fields;

    public Subscription() {
    }

    /**
     * A Parcel carries no field names, so one read out of place shifts every later read onto the
     * wrong data.
     */
    protected Subscription(Parcel in) {
        id = in.readInt();
        type = in.readString();
        // readValue returns the Boolean or null exactly as written; the cast fails only if the
        // writer put another type in this slot.
        is_sell = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_rent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        is_one = (Boolean) in.readValue(Boolean.class.getClassLoader());
        tom_id = (Integer) in.readValue(Integer.class.getClassLoader());
        jerry_id = (Integer) in.readValue(Integer.class.getClassLoader());
        price_from = (Double) in.readValue(Double.class.getClassLoader());
        price_to = (Double) in.readValue(Double.class.getClassLoader());
        thumb = in.readString();
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        geo_box = in.readString();
        geo_polygon = in.readString();
        // createTypedArrayList rebuilds each element through SubscriptionField.CREATOR, and a list
        // written as null comes back as null.
        subscription_fields = in.createTypedArrayList(SubscriptionField.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Boolean getIs_sell() {
        return is_sell;
    }

    public Boolean getIs_rent() {
        return is_rent;
    }

    public Boolean getIs_one() {
        return is_one;
    }

    public Integer getTom_id() {
        return tom_id;
    }

    public Integer getJerry_id() {
        return jerry_id;
    }

    public Double getPrice_from() {
        return price_from;
    }

    public Double getPrice_to() {
        return price_to;
    }

    public String getThumb() {
        return thumb;
    }

    public Integer getCount() {
        return count;
    }

    public String getGeo_box() {
        return geo_box;
    }

    public String getGeo_polygon() {
        return geo_polygon;
    }

    public List<SubscriptionField> getSubscription_fields() {
        return subscription_fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Subscription(Parcel); the boxed values go through writeValue so null
        // survives.
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeValue(is_sell);
        dest.writeValue(is_rent);
        dest.writeValue(is_one);
        dest.writeValue(tom_id);
        dest.writeValue(jerry_id);
        dest.writeValue(price_from);
        dest.writeValue(price_to);
        dest.writeString(thumb);
        dest.writeValue(count);
        dest.writeString(geo_box);
        dest.writeString(geo_polygon);
        // writeTypedList writes the element count and then each element's own writeToParcel,
        // writing a null list as -1, which the matching createTypedArrayList turns back into null.
        dest.writeTypedList(subscription_fields);
    }

    public static final Creator<Subscription> CREATOR = new SubscriptionCreator();
}
