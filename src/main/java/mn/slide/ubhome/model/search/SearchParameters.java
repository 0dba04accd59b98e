/*
 * Collects every criterion of a listing search (sale and rent flags, limit and offset, price,
 * field filters, a map box or polygon, sort) in one Parcelable, Cloneable object. A static shared
 * instance is reached through getInstance and can be swapped with setOurInstance, so code still
 * holding the old reference keeps the old object. Filters live in property_fields, one entry per
 * field_id as kept by addSearchField and removeSearchField. clone gives a copy whose filter list
 * changes independently, and the Parcel constructor reads every member in the order writeToParcel
 * writes it.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mn.slide.ubhome.model.ValuePrice;
import mn.slide.ubhome.model.field.Field;

public class SearchParameters implements Parcelable, Cloneable {

    /**
     * Created when the class loads, so getInstance returns null only if setOurInstance has been
     * given null.
     */
    private static SearchParameters ourInstance = new SearchParameters();

    private String sort;

    private Integer tom_id;
    private Integer jerry_id;
    private Integer nibble_id;

    private List<SearchField> property_fields;

    private ValuePrice price;

    private String type;
    /**
     * Start at 20 and 0 for new objects; the Parcel constructor overwrites both with the values
     * that were written.
     */
    private int limit = 20;
    private int offset = 0;

    private Boolean is_sell;
    private Boolean is_rent;
    private Boolean is_one;
    private Boolean is_map;

    private Integer user_id;

    private Integer zoom;

    private GeoBox geo_box;

    private List<LatLng> geo_polygon;

    /**
     * Reads in exactly the order writeToParcel writes; each Integer and Boolean goes through
     * readValue so null comes back as null, and a list written as null by writeTypedList comes
     * back as null from createTypedArrayList. A new member has to be added at the same position in
     * both methods.
     */
    protected SearchParameters(Parcel in) {
        type = in.readString();
        limit = in.readInt();
        offset = in.readInt();
        is_sell = (Boolean)in.readValue(Boolean.class.getClassLoader());
        is_rent = (Boolean)in.readValue(Boolean.class.getClassLoader());
        is_one = (Boolean)in.readValue(Boolean.class.getClassLoader());
        is_map = (Boolean)in.readValue(Boolean.class.getClassLoader());
        tom_id = (Integer)in.readValue(Integer.class.getClassLoader());
        jerry_id = (Integer)in.readValue(Integer.class.getClassLoader());
        nibble_id = (Integer)in.readValue(Integer.class.getClassLoader());
        price = in.readParcelable(ValuePrice.class.getClassLoader());
        property_fields = in.createTypedArrayList(SearchField.CREATOR);
        geo_box = in.readParcelable(GeoBox.class.getClassLoader());
        geo_polygon = in.createTypedArrayList(LatLng.CREATOR);
        zoom = (Integer)in.readValue(Integer.class.getClassLoader());
        user_id = (Integer)in.readValue(Integer.class.getClassLoader());
        sort = in.readString();
    }

    public static final Creator<SearchParameters> CREATOR = new SearchParametersCreator();

    public SearchParameters() {

    }

    /**
     * Returns the live shared object, not a copy, so changes made through it are seen by every
     * holder of the reference; clone gives a snapshot.
     */
    public static SearchParameters getInstance() {
        return ourInstance;
    }

    /**
     * Replaces the shared object; references handed out earlier by getInstance still point to the
     * previous one.
     */
    public static void setOurInstance(SearchParameters ourInstance) {
        SearchParameters.ourInstance = ourInstance;
    }
    /**
     * Keeps at most one filter per field_id: the first entry with the new one's id is removed and
     * the new one is appended, so a replaced filter moves to the end. Example: [A(id 3), B(id 5)]
     * plus C(id 3) gives [B, C]; then adding D(id 7) gives [B, C, D]. The loop stops after one
     * removal, so if a list set through setProperty_fields holds two entries with one id, only the
     * first is dropped.
     */
    public void addSearchField(SearchField searchField) {
        // Creates the list on first use, so no setup call is needed before adding.
        if (property_fields == null) property_fields = new ArrayList<>();
        if (property_fields.size() > 0) {
            Iterator<SearchField> iterator = property_fields.iterator();
            while(iterator.hasNext()) {
                SearchField cField = iterator.next();
                if (cField.getField_id() == searchField.getField_id()) {
                    iterator.remove();
                    break;
                }
            }
        }
        property_fields.add(searchField);
    }

    /**
     * Resets only the criteria listed here. is_sell, is_rent, is_one, limit and offset keep their
     * values.
     */
    public void clearSearch() {
        // Nulling property_fields here is harmless for readers using getProperty_fields, which
        // recreates an empty list.
        is_map = null;
        tom_id = null;
        jerry_id = null;
        nibble_id = null;
        price = null;
        property_fields = null;
        geo_box = null;
        geo_polygon = null;
        zoom = null;
        user_id = null;
        sort = null;
        type = null;
    }

    @Override
    public SearchParameters clone() {
        SearchParameters copy = null;
        try {
            // super.clone copies every field as is, so price, geo_box, geo_polygon and the
            // SearchField objects themselves stay shared with the original; only the list holding
            // the filters is new.
            copy = (SearchParameters) super.clone();
            // The copy gets its own filter list, so adding or removing a field on one leaves the
            // other as it was.
            if (property_fields != null) copy.property_fields = new ArrayList<>(property_fields);
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; if it were, the method would
            // return null.
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeValue(is_sell);
        dest.writeValue(is_rent);
        dest.writeValue(is_one);
        dest.writeValue(is_map);
        dest.writeValue(tom_id);
        dest.writeValue(jerry_id);
        dest.writeValue(nibble_id);
        dest.writeParcelable(price, 0);
        dest.writeTypedList(property_fields);
        dest.writeParcelable(geo_box, 0);
        dest.writeTypedList(geo_polygon);
        dest.writeValue(zoom);
        dest.writeValue(user_id);
        dest.writeString(sort);
    }

    public GeoBox getGeo_box() {
        return geo_box;
    }

    public List<LatLng> getGeo_polygon() {
        return geo_polygon;
    }

    public Boolean getIs_map() {
        return is_map;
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

    public int getLimit() {
        return limit;
    }

    public Integer getNibble_id() {
        return nibble_id;
    }

    public int getOffset() {
        return offset;
    }

    public ValuePrice getPrice() {
        return price;
    }

    /**
     * Never returns null: a missing list is created and stored. The returned list is the live one,
     * so adding to it changes this search directly and skips the one-per-field_id rule of
     * addSearchField.
     */
    public List<SearchField> getProperty_fields() {
        if (property_fields == null) property_fields = new ArrayList<>();
        return property_fields;
    }

    public String getSort() {
        return sort;
    }

    public Integer getTom_id() {
        return tom_id;
    }

    public String getType() {
        return type;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public Integer getZoom() {
        return zoom;
    }

    /**
     * Drops the first filter whose field_id equals the given Field's id and stops; nothing happens
     * if the list is missing, empty or has no match. field must not be null once the list has
     * entries, since its id is read for each entry checked.
     */
    public void removeSearchField(Field field) {
        if (property_fields != null && property_fields.size() > 0) {
            Iterator<SearchField> iterator = property_fields.iterator();
            while(iterator.hasNext()) {
                SearchField cField = iterator.next();
                if (cField.getField_id() == field.getId()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public void setGeo_box(GeoBox geo_box) {
        this.geo_box = geo_box;
    }

    /**
     * Keeps the caller's list itself, which clone then shares as well.
     */
    public void setGeo_polygon(List<LatLng> geo_polygon) {
        this.geo_polygon = geo_polygon;
    }

    public void setIs_map(Boolean is_map) {
        this.is_map = is_map;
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

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNibble_id(Integer nibble_id) {
        this.nibble_id = nibble_id;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPrice(ValuePrice price) {
        this.price = price;
    }

    /**
     * Stores the given list itself, so later changes by either side affect the other; a null here
     * becomes an empty list on the next getProperty_fields call.
     */
    public void setProperty_fields(List<SearchField> property_fields) {
        this.property_fields = property_fields;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTom_id(Integer tom_id) {
        this.tom_id = tom_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

}
