package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that closes the screen with finish() when the button is pressed.
 */
class PropertyCreateActivityLeaveCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityLeaveCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.this$0.finish();
    }
}
