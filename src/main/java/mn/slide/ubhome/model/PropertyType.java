/*
 * Holds a name, a type string, one default Field and a list of Legend entries, and round-trips
 * them through an Android Parcel. The fields are written as name, type, default_field, legends and
 * read back in that same order, and PropertyTypeCreator rebuilds instances through CREATOR.
 * toString returns the name, so text built from this object shows it.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.Legend;

public class PropertyType implements Parcelable {
    private String name;

    private String type;

    private Field default_field;

    private List<Legend> legends;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Field getDefault_field() {
        return default_field;
    }

    public void setDefault_field(Field default_field) {
        this.default_field = default_field;
    }

    public List<Legend> getLegends() {
        return legends;
    }

    public void setLegends(List<Legend> legends) {
        this.legends = legends;
    }

    public PropertyType(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null rather than a placeholder when name is unset.
     */
    @Override
    public String toString(){
        return this.name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        // default_field goes through writeParcelable, so its class name is stored and null is
        // allowed; the reader uses Field's class loader to resolve it.
        parcel.writeParcelable(this.default_field, 0);
        parcel.writeTypedList(this.legends);
    }

    protected PropertyType(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.default_field = in.readParcelable(Field.class.getClassLoader());
        this.legends = in.createTypedArrayList(Legend.CREATOR);
    }

    public static final Parcelable.Creator<PropertyType> CREATOR = new PropertyTypeCreator();
}
