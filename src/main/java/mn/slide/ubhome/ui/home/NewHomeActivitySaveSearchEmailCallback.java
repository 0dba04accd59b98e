/*
 * Handles the e-mail typed for saving a search. The trimmed input either goes to the activity's
 * saveSearch() or, if blank or rejected by Utils.isValidEmail, makes the activity show its
 * validation_email message.
 */
package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.utils.Utils;

class NewHomeActivitySaveSearchEmailCallback implements MaterialDialog.InputCallback {
    /**
     * The activity is reached through this parent callback's activity field.
     */
    final NewHomeActivitySaveSearchCallback saveSearchCallback;

    NewHomeActivitySaveSearchEmailCallback(NewHomeActivitySaveSearchCallback saveSearchCallback) {
        this.saveSearchCallback = saveSearchCallback;
    }

    @Override
    public void onInput(@NonNull MaterialDialog materialDialog, @NonNull CharSequence charSequence) {
        if (charSequence.toString().trim().length() == 0 || !Utils.isValidEmail(charSequence.toString().trim())) {
            this.saveSearchCallback.activity.messageDialog(this.saveSearchCallback.activity.getString(R.string.validation_email));
        } else {
            this.saveSearchCallback.activity.saveSearch(charSequence.toString().trim());
        }
    }
}
