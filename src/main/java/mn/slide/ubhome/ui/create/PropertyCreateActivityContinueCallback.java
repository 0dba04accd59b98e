package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that calls connection() on the activity when the button is pressed.
 */
class PropertyCreateActivityContinueCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityContinueCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.this$0.connection();
    }
}
