/*
 * Bundles a list of Property records, an int total, and lists of Cluster and Pin objects, and
 * copies them through an Android Parcel. Writing and reading follow the same order, list, total,
 * clusters, pins, and each list is rebuilt by its element type's CREATOR.
 * PropertyListResponseCreator invokes the Parcel constructor through CREATOR.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropertyListResponse implements Parcelable {
    private List<Property> list;

    /**
     * total is stored independently of list, so nothing here keeps it equal to list.size().
     */
    private int total;

    private List<Cluster> clusters;

    private List<Pin> pins;

    public List<Property> getList() {
        return list;
    }

    public void setList(List<Property> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Cluster> getClusters() {
        return clusters;
    }

    public void setClusters(List<Cluster> clusters) {
        this.clusters = clusters;
    }

    public List<Pin> getPins() {
        return pins;
    }

    public void setPins(List<Pin> pins) {
        this.pins = pins;
    }

    public PropertyListResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each Pin carries its own Property list, so one parcel can hold Property data at two
        // levels.
        parcel.writeTypedList(this.list);
        parcel.writeInt(this.total);
        parcel.writeTypedList(this.clusters);
        parcel.writeTypedList(this.pins);
    }

    protected PropertyListResponse(Parcel in) {
        this.list = in.createTypedArrayList(Property.CREATOR);
        this.total = in.readInt();
        this.clusters = in.createTypedArrayList(Cluster.CREATOR);
        this.pins = in.createTypedArrayList(Pin.CREATOR);
    }

    public static final Creator<PropertyListResponse> CREATOR = new PropertyListResponseCreator();

}
