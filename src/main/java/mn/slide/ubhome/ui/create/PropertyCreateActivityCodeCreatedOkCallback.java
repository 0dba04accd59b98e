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
    final PropertyCreateActivityCodeCreateCallback this$1;
    final Response val$response;

    PropertyCreateActivityCodeCreatedOkCallback(PropertyCreateActivityCodeCreateCallback this$1, Response response) {
        this.this$1 = this$1;
        this.val$response = response;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(this.this$1.this$0, DetailActivity_.class);
        // Passes the response body, as the server returned it, to the detail screen. The cast
        // requires Property to be Parcelable.
        intent.putExtra("property", (Parcelable) this.val$response.body());
        this.this$1.this$0.startActivity(intent);
        // Finishing here keeps the create form out of the back stack behind the detail screen.
        this.this$1.this$0.finish();
    }
}
