/*
 * Forwards clicks on the view bound to R.id.loginBtn in LoginActivity_ to that activity's
 * loginButton method.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginButton();
    }
}
