/*
 * Holds a pair of nullable Integer bounds, from and to, set one by one or together through the
 * two-argument constructor, and passes them through a Parcel in the order from, then to.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

public class ValueInteger implements Parcelable {

    private Integer from;
    private Integer to;

    public ValueInteger() {
    }

    protected ValueInteger(Parcel in) {
        from = (Integer)in.readValue(Integer.class.getClassLoader());
        to = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Stores both bounds as given, with no check between them; either may be null, and from may
     * exceed to.
     */
    public ValueInteger(Integer from, Integer to) {
        this.from = from;
        this.to = to;
    }

    public static final Creator<ValueInteger> CREATOR = new ValueIntegerCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(from);
        dest.writeValue(to);
    }

    public Integer getFrom() {
        return from;
    }

    public Integer getTo() {
        return to;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public void setTo(Integer to) {
        this.to = to;
    }
}
