/*
 * Rebuilds SearchParameters from a Parcel through its protected constructor, giving a new object
 * separate from the shared instance; SearchParameters.CREATOR points here.
 */
package mn.slide.ubhome.model.search;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchParametersCreator implements Parcelable.Creator<SearchParameters> {
    @Override
    public SearchParameters createFromParcel(Parcel in) {
        return new SearchParameters(in);
    }

    @Override
    public SearchParameters[] newArray(int size) {
        return new SearchParameters[size];
    }
}
