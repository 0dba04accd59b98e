/*
 * Forwards clicks on the view bound to R.id.forgotPassBtn in LoginActivity_ to that activity's
 * forgetPassButton method.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class ForgotPassClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    ForgotPassClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.forgetPassButton();
    }
}
