/*
 * Serves as PropertyListResponse.CREATOR: createFromParcel builds an instance from the Parcel
 * through its protected constructor, and newArray returns an empty array of length i.
 */
package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertyListResponseCreator implements Parcelable.Creator<PropertyListResponse> {
    @Override
    public PropertyListResponse createFromParcel(Parcel source) {
        return new PropertyListResponse(source);
    }

    @Override
    public PropertyListResponse[] newArray(int i) {
        return new PropertyListResponse[i];
    }
}
