/*
 * OK handler for the update dialog. It returns the activity's current property and an isUpdate
 * flag set to true to the caller as a RESULT_OK result, then finishes. The property comes from the
 * activity's field, not from the update response.
 */
package mn.slide.ubhome.ui.create;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PropertyCreateActivityUpdatedOkCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivityUpdateCallback callback;

    PropertyCreateActivityUpdatedOkCallback(PropertyCreateActivityUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", true);
        intent.putExtra("property", callback.activity.property);
        // The caller gets this intent as a successful result.
        callback.activity.setResult(Activity.RESULT_OK, intent);
        callback.activity.finish();
    }
}
