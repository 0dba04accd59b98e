/*
 * Rebuilds SearchField objects from a Parcel through the protected constructor, which is reachable
 * because both classes share this package; SearchField.CREATOR points here and SearchParameters
 * reads its filter list with it.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchFieldCreator implements Parcelable.Creator<SearchField> {
    @Override
    public SearchField createFromParcel(Parcel in) {
        return new SearchField(in);
    }

    @Override
    public SearchField[] newArray(int size) {
        return new SearchField[size];
    }
}
