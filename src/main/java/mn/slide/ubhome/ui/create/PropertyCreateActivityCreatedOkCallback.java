/*
 * OK handler for the creation dialog. It opens DetailActivity_ with the created property from the
 * stored response as the "property" extra, then finishes the creating activity so that back
 * navigation does not return to the form.
 */
package mn.slide.ubhome.ui.create;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.ui.detail.DetailActivity_;

import retrofit2.Response;

class PropertyCreateActivityCreatedOkCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivityCreateCallback callback;
    final Response response;

    PropertyCreateActivityCreatedOkCallback(PropertyCreateActivityCreateCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        Intent intent = new Intent(callback.activity, DetailActivity_.class);
        // The raw Response gives an untyped body, so it is cast to Parcelable for putExtra.
        intent.putExtra("property", (Parcelable) response.body());
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
