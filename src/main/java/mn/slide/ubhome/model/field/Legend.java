/*
 * Pairs a group title with its fields and parcels both, so a whole group can be written to one
 * Parcel and rebuilt from it.
 */
package mn.slide.ubhome.model.field;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A titled group of fields of a property type.
 */
public class Legend implements Parcelable {
    private String legend;

    private List<Field> fields;

    public Legend() {
    }

    protected Legend(Parcel in) {
        legend = in.readString();
        // Rebuilds each Field through Field.CREATOR, nested values included; it must follow the
        // title string, as in writeToParcel.
        fields = in.createTypedArrayList(Field.CREATOR);
    }

    public String getLegend() {
        return legend;
    }

    public List<Field> getFields() {
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(legend);
        dest.writeTypedList(fields);
    }

    public static final Creator<Legend> CREATOR = new LegendCreator();
}
