package mn.slide.ubhome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of Property.listview. The app reads none of its members (the screens show
 * listview_string instead), so it carries no fields.
 */
public class SeeView implements Parcelable {

    public SeeView() {
    }

    protected SeeView(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SeeView> CREATOR = new SeeViewCreator();
}
