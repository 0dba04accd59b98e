/*
 * Dialog button callback that finishes its activity on any click, ignoring the dialog and the
 * button; no result is set here.
 */
package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PropertyCreateActivityLeaveCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity activity;

    PropertyCreateActivityLeaveCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}
