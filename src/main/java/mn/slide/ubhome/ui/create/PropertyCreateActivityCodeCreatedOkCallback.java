package mn.slide.ubhome.ui.create;

import android.content.Intent;
import android.os.Parcelable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.ui.detail.DetailActivity_;

import retrofit2.Response;

/**
 * Positive button after creation: opens the detail screen for the property the server returned,
 * then closes this screen.
 */
class PropertyCreateActivityCodeCreatedOkCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivityCodeCreateCallback callback;
    final Response response;

    PropertyCreateActivityCodeCreatedOkCallback(PropertyCreateActivityCodeCreateCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(callback.activity, DetailActivity_.class);
        // Passes the response body, as the server returned it, to the detail screen. The cast
        // requires Property to be Parcelable.
        intent.putExtra("property", (Parcelable) response.body());
        callback.activity.startActivity(intent);
        // Finishing here keeps the create form out of the back stack behind the detail screen.
        callback.activity.finish();
    }
}
