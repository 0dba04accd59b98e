package mn.slide.ubhome.ui.create;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive button after a successful update: returns the property to the caller and closes this
 * screen.
 */
class PropertyCreateActivityUpdatedOkCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivityUpdateCallback this$1;

    PropertyCreateActivityUpdatedOkCallback(PropertyCreateActivityUpdateCallback this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        Intent intent = new Intent();
        // The isUpdate flag lets the caller tell an edit result apart from other results.
        intent.putExtra("isUpdate", true);
        intent.putExtra("property", this.this$1.this$0.property);
        // -1 is RESULT_OK, so the caller gets this intent as a successful result.
        this.this$1.this$0.setResult(-1, intent);
        this.this$1.this$0.finish();
    }
}
