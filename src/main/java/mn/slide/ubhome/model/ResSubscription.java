/*
 * Pairs a list of Subscription objects with an int total and passes both through an Android
 * Parcel, list first and total second; the Parcel constructor must read them in that order.
 * ResSubscriptionCreator rebuilds instances through CREATOR.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResSubscription implements Parcelable
{
    private List<Subscription> list;

    /**
     * Set separately from list, so it need not match list.size().
     */
    private int total;

    public List<Subscription> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<Subscription> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ResSubscription(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.list);
        parcel.writeInt(this.total);
    }
    protected ResSubscription(Parcel in) {
        this.list = in.createTypedArrayList(Subscription.CREATOR);
        this.total = in.readInt();
    }
    public static final Parcelable.Creator<ResSubscription> CREATOR = new ResSubscriptionCreator();
}
