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
            new MaterialDialog.Builder(this.activity).title("\u041c\u044d\u0434\u044d\u0433\u0434\u044d\u043b \u0445\u04af\u043b\u044d\u044d\u0436 \u0430\u0432\u0430\u0445 \u043c\u044d\u0439\u043b \u0445\u0430\u044f\u0433\u0430\u0430 \u043e\u0440\u0443\u0443\u043b\u043d\u0430 \u0443\u0443").typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).input(null, null, new NewHomeActivitySaveSearchEmailCallback(this)).show();
        } else {
            // getSavedUser() is read again here, so it must return the same user that passed the
            // check above.
            this.activity.saveSearch(this.activity.getSavedUser().getEmail());
        }
    }
}
