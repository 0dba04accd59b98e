package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.utils.Utils;

/**
 * Handles the typed e-mail. Blank or invalid input shows the validation message and saves nothing.
 * Otherwise the trimmed address is saved.
 */
class NewHomeActivity$37$1 implements MaterialDialog.InputCallback {
    final NewHomeActivity$37 parent;

    NewHomeActivity$37$1(NewHomeActivity$37 newHomeActivity$37) {
        this.parent = newHomeActivity$37;
    }

    @Override
    public void onInput(@NonNull MaterialDialog materialDialog, @NonNull CharSequence charSequence) {
        if (charSequence.toString().trim().length() == 0 || !Utils.isValidEmail(charSequence.toString().trim())) {
            this.parent.activity.messageDialog(this.parent.activity.getString(R.string.validation_email));
        } else {
            this.parent.activity.saveSearch(charSequence.toString().trim());
        }
    }
}
