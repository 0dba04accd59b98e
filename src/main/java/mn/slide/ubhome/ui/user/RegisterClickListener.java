/*
 * Forwards clicks on the view bound to R.id.registerBtn in LoginActivity_ to that activity's
 * registerButton method.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class RegisterClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    RegisterClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.registerButton();
    }
}
