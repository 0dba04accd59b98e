/*
 * Dialog button callback that ignores the dialog and which button fired, and just calls showList
 * on the activity it was built with.
 */
package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PropertyCreateActivityAddPictureCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity activity;

    PropertyCreateActivityAddPictureCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.showList();
    }
}
