package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that calls saveButton() on the activity when the button is pressed.
 */
class PropertyCreateActivitySaveCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity this$0;

    PropertyCreateActivitySaveCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.this$0.saveButton();
    }
}
