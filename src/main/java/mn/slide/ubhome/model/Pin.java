/*
 * Holds one coordinate pair and a list of Property records, and copies itself to and from an
 * Android Parcel. writeToParcel writes latitude, then longtitude, then the list, and the Parcel
 * constructor must read them in that same order, since a Parcel stores no field names. PinCreator,
 * reached through CREATOR, calls that constructor.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Pin implements Parcelable {
    private double longtitude;
    private double latitude;

    /**
     * Holds Property objects, not another pin type; a null list survives a parcel round trip as
     * null.
     */
    private List<Property> clusters;

    public double getLongtitude() {
        return longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<Property> getClusters() {
        return clusters;
    }

    public void setClusters(List<Property> clusters) {
        this.clusters = clusters;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public Pin() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Latitude is written before longtitude even though the fields are declared the other way
        // round; the reader follows this written order.
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longtitude);
        parcel.writeTypedList(this.clusters);
    }
    protected Pin(Parcel in) {
        this.latitude = in.readDouble();
        this.longtitude = in.readDouble();
        this.clusters = in.createTypedArrayList(Property.CREATOR);
    }
    public static final Parcelable.Creator<Pin> CREATOR = new PinCreator();
}
