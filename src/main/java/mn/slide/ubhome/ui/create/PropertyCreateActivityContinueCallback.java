/*
 * Dialog button callback that sends any click on to the activity's connection method, ignoring the
 * dialog and which button fired.
 */
package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PropertyCreateActivityContinueCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity activity;

    PropertyCreateActivityContinueCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.connection();
    }
}
