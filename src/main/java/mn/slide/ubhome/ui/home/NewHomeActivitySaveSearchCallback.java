package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;
import android.text.InputType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Save-search confirm. It uses the user's stored e-mail when there is one, and otherwise asks for
 * one first.
 */
class NewHomeActivitySaveSearchCallback implements MaterialDialog.SingleButtonCallback {
    final NewHomeActivity activity;

    NewHomeActivitySaveSearchCallback(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // without a known e-mail, ask the user for one first
        if (this.activity.getSavedUser() == null || this.activity.getSavedUser().getEmail() == null) {
            // The input takes an e-mail address. The typed value is handled
            // by NewHomeActivitySaveSearchEmailCallback.
            new MaterialDialog.Builder(this.activity).title("Мэдэгдэл хүлээж авах мэйл хаягаа оруулна уу").typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).input(null, null, new NewHomeActivitySaveSearchEmailCallback(this)).show();
        } else {
            // getSavedUser() is read again here, so it must return the same user that passed the
            // check above.
            this.activity.saveSearch(this.activity.getSavedUser().getEmail());
        }
    }
}
