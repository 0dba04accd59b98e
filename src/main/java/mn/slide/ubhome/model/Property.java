/*
 * Holds one record with contact strings, coordinates, a price, several flags, four nested objects,
 * and lists of tags, agents, asks, fields, images, videos, listview entries and banners, and moves
 * the whole record through an Android Parcel. writeToParcel emits every field in one fixed
 * sequence, and the protected Parcel constructor reads them back in exactly that sequence. The two
 * must stay aligned: a Parcel holds no field names, so any mismatch shifts every later value.
 * PropertyCreator, exposed through CREATOR, calls that constructor, and Pin and
 * PropertyListResponse reuse Property.CREATOR to read their own Property lists.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.user.User;

public class Property implements Parcelable {
    private int id;

    private String additional_text;

    /**
     * Parcelled as epoch milliseconds, with -1 standing for null.
     */
    private Date created_at;

    /**
     * is_sell, is_rent and is_one are independent flags; nothing here forces exactly one of them
     * to be set.
     */
    private boolean is_sell;

    private boolean is_rent;

    private boolean is_one;

    private double latitude;

    private double longtitude;

    private double price;

    private String dump_image;

    private String title;

    private String type;

    private String phone;

    private String phone2;

    private String phone3;

    private String email;

    private String listview_string;

    private int doc_count;

    private String special_payment_html;

    /**
     * Every list field is parcelled with writeTypedList and read back with its element type's
     * CREATOR; a null list reads back as null.
     */
    private List<Tag> tags;

    private List<Agent> agents;

    private String near;

    private String alias;

    private String link;

    /**
     * Parcelled last among the strings, after html, rather than next to link.
     */
    private String ubhome_link;

    private String item_type;

    private String image;

    private String html;

    private boolean watchlater;

    private List<Ask> asks;

    /**
     * Parcelled with writeParcelable together with user, tom and nibble, after sold, in the order
     * user, tom, jerry, nibble.
     */
    private Jerry jerry;

    private Nibble nibble;

    private List<PropertyField> property_fields;

    private List<PropertyImage> property_images;

    private List<PropertyVideo> property_videos;

    /**
     * listview holds SeeView entries; listview_string is a separate text field that is parcelled
     * on its own.
     */
    private List<SeeView> listview;

    private boolean sold;

    private User user;

    private Tom tom;

    /**
     * Boxed Boolean so that null, meaning unset, stays distinct from false; writeValue and
     * readValue carry that null through a parcel.
     */
    private Boolean is_special;
    private Boolean ipotek;

    private List<Banner> banners;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdditional_text() {
        return additional_text;
    }

    public void setAdditional_text(String additional_text) {
        this.additional_text = additional_text;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public boolean is_sell() {
        return is_sell;
    }

    public void setIs_sell(boolean is_sell) {
        this.is_sell = is_sell;
    }

    public boolean is_rent() {
        return is_rent;
    }

    public void setIs_rent(boolean is_rent) {
        this.is_rent = is_rent;
    }

    public boolean is_one() {
        return is_one;
    }

    public void setIs_one(boolean is_one) {
        this.is_one = is_one;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDump_image() {
        return dump_image;
    }

    public void setDump_image(String dump_image) {
        this.dump_image = dump_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getListview_string() {
        return listview_string;
    }

    public void setListview_string(String listview_string) {
        this.listview_string = listview_string;
    }

    public int getDoc_count() {
        return doc_count;
    }

    public void setDoc_count(int doc_count) {
        this.doc_count = doc_count;
    }

    public String getSpecial_payment_html() {
        return special_payment_html;
    }

    public void setSpecial_payment_html(String special_payment_html) {
        this.special_payment_html = special_payment_html;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Agent> getAgents() {
        return agents;
    }

    public void setAgents(List<Agent> agents) {
        this.agents = agents;
    }

    public String getNear() {
        return near;
    }

    public void setNear(String near) {
        this.near = near;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUbhome_link() {
        return ubhome_link;
    }

    public void setUbhome_link(String ubhome_link) {
        this.ubhome_link = ubhome_link;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public boolean isWatchlater() {
        return watchlater;
    }

    public void setWatchlater(boolean watchlater) {
        this.watchlater = watchlater;
    }

    public List<Ask> getAsks() {
        return asks;
    }

    public void setAsks(List<Ask> asks) {
        this.asks = asks;
    }

    public Jerry getJerry() {
        return jerry;
    }

    public void setJerry(Jerry jerry) {
        this.jerry = jerry;
    }

    public Nibble getNibble() {
        return nibble;
    }

    public void setNibble(Nibble nibble) {
        this.nibble = nibble;
    }

    public List<PropertyField> getProperty_fields() {
        return property_fields;
    }

    public void setProperty_fields(List<PropertyField> property_fields) {
        this.property_fields = property_fields;
    }

    public List<PropertyImage> getProperty_images() {
        return property_images;
    }

    public void setProperty_images(List<PropertyImage> property_images) {
        this.property_images = property_images;
    }

    public List<PropertyVideo> getProperty_videos() {
        return property_videos;
    }

    public void setProperty_videos(List<PropertyVideo> property_videos) {
        this.property_videos = property_videos;
    }

    public List<SeeView> getListview() {
        return listview;
    }

    public void setListview(List<SeeView> listview) {
        this.listview = listview;
    }

    public boolean isSold() {
        return sold;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Tom getTom() {
        return tom;
    }

    public void setTom(Tom tom) {
        this.tom = tom;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into a boolean without a check
     * throws NullPointerException.
     */
    public Boolean getIs_special() {
        return is_special;
    }

    public void setIs_special(Boolean is_special) {
        this.is_special = is_special;
    }

    /**
     * May also return null, so callers that need a boolean must handle the unset case.
     */
    public Boolean getIpotek() {
        return ipotek;
    }

    public void setIpotek(Boolean ipotek) {
        this.ipotek = ipotek;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }


    /**
     * No-argument constructor: every field keeps its Java default, which is 0, false, or null for
     * objects and boxed Booleans.
     */
    public Property() {

    }

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order below is the wire format and must match the reads in Property(Parcel)
        // step for step.
        parcel.writeInt(this.id);
        parcel.writeString(this.additional_text);
        // A null date is encoded as -1, and any real date is stored as its getTime() millisecond
        // count; for example, 1000 ms after the epoch is written as 1000. A date whose getTime()
        // is exactly -1 uses the same value and reads back as null.
        parcel.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        // Each primitive boolean becomes one byte, 1 for true and 0 for false.
        parcel.writeByte(this.is_sell ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_rent ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_one ? (byte) 1 : (byte) 0);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longtitude);
        // Doubles are written at full precision, so latitude, longtitude and price read back
        // unchanged.
        parcel.writeDouble(this.price);
        parcel.writeString(this.dump_image);
        parcel.writeString(this.title);
        parcel.writeString(this.type);
        parcel.writeString(this.phone);
        parcel.writeString(this.phone2);
        parcel.writeString(this.phone3);
        parcel.writeString(this.email);
        parcel.writeString(this.listview_string);
        parcel.writeInt(this.doc_count);
        // watchlater is written here, between doc_count and special_payment_html, rather than in
        // declaration order; the reader expects it at the same spot.
        parcel.writeByte(this.watchlater ? (byte) 1 : (byte) 0);
        parcel.writeString(this.special_payment_html);
        parcel.writeString(this.near);
        parcel.writeString(this.alias);
        parcel.writeString(this.link);
        parcel.writeString(this.item_type);
        parcel.writeString(this.image);
        parcel.writeString(this.html);
        parcel.writeString(this.ubhome_link);
        // writeValue tags each Boolean with its type or with a null marker, so an unset is_special
        // or ipotek survives as null.
        parcel.writeValue(this.is_special);
        parcel.writeValue(this.ipotek);
        parcel.writeByte(this.sold ? (byte) 1 : (byte) 0);
        // writeParcelable stores the object's class name before its contents, and writes only a
        // null marker when the field is null; the flags value 0 requests no special write options.
        parcel.writeParcelable(this.user, 0);
        parcel.writeParcelable(this.tom, 0);
        parcel.writeParcelable(this.jerry, 0);
        parcel.writeParcelable(this.nibble, 0);
        // Each typed list is written as its size followed by each element's own writeToParcel
        // output; a null list is written as -1.
        parcel.writeTypedList(this.tags);
        parcel.writeTypedList(this.agents);
        parcel.writeTypedList(this.asks);
        parcel.writeTypedList(this.property_fields);
        parcel.writeTypedList(this.property_images);
        parcel.writeTypedList(this.property_videos);
        parcel.writeTypedList(this.listview);
        parcel.writeTypedList(this.banners);
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them, so adding, removing or
     * moving a field on one side needs the same change on the other.
     */
    protected Property(Parcel in) {
        this.id = in.readInt();
        this.additional_text = in.readString();
        long tmpCreated_at = in.readLong();
        // -1 maps back to null; for example, 1000 becomes a Date one second after the epoch.
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        // Any nonzero byte counts as true, which matches the 1/0 encoding on write.
        this.is_sell = in.readByte() != 0;
        this.is_rent = in.readByte() != 0;
        this.is_one = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longtitude = in.readDouble();
        this.price = in.readDouble();
        this.dump_image = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.phone = in.readString();
        this.phone2 = in.readString();
        this.phone3 = in.readString();
        this.email = in.readString();
        this.listview_string = in.readString();
        this.doc_count = in.readInt();
        this.watchlater = in.readByte() != 0;
        this.special_payment_html = in.readString();
        this.near = in.readString();
        this.alias = in.readString();
        this.link = in.readString();
        this.item_type = in.readString();
        this.image = in.readString();
        this.html = in.readString();
        this.ubhome_link = in.readString();
        // The cast is needed because readValue returns Object; the class loader lets it resolve
        // the stored value, and a null marker yields null.
        this.is_special = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.ipotek = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // sold is read after the two nullable Booleans, matching where it was written.
        this.sold = in.readByte() != 0;
        // Passing each type's own class loader lets readParcelable find the stored class name and
        // its CREATOR; a null marker gives null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.tom = in.readParcelable(Tom.class.getClassLoader());
        this.jerry = in.readParcelable(Jerry.class.getClassLoader());
        this.nibble = in.readParcelable(Nibble.class.getClassLoader());
        // createTypedArrayList reads the size written by writeTypedList and returns null for -1;
        // otherwise it builds an ArrayList through each element's CREATOR.
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.agents = in.createTypedArrayList(Agent.CREATOR);
        this.asks = in.createTypedArrayList(Ask.CREATOR);
        this.property_fields = in.createTypedArrayList(PropertyField.CREATOR);
        this.property_images = in.createTypedArrayList(PropertyImage.CREATOR);
        this.property_videos = in.createTypedArrayList(PropertyVideo.CREATOR);
        this.listview = in.createTypedArrayList(SeeView.CREATOR);
        this.banners = in.createTypedArrayList(Banner.CREATOR);
    }
    /**
     * Must stay public, static and named CREATOR for Android to rebuild Property from a Parcel;
     * PropertyCreator does the work.
     */
    public static final Creator<Property> CREATOR = new PropertyCreator();
}
