/*
 * Holds a pair of nullable Float bounds, from and to, and carries them through a Parcel;
 * ValueFloatCreator rebuilds it via the protected constructor, which reads from and then to, as
 * writeToParcel writes them.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

public class ValueFloat implements Parcelable {

    private Float from;
    private Float to;

    public ValueFloat() {

    }

    /**
     * readValue gives back null where writeValue wrote null, so an unset bound stays unset after
     * the trip.
     */
    protected ValueFloat(Parcel in) {
        from = (Float)in.readValue(Float.class.getClassLoader());
        to = (Float)in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<ValueFloat> CREATOR = new ValueFloatCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(from);
        dest.writeValue(to);
    }

    public Float getFrom() {
        return from;
    }

    public Float getTo() {
        return to;
    }

    public void setFrom(Float from) {
        this.from = from;
    }

    public void setTo(Float to) {
        this.to = to;
    }
}
