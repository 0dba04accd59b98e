/*
 * Forwards clicks on the user image view of LoginActivity_ to that activity's userImageView
 * method, keeping the activity reference.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivityUserImageClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginActivityUserImageClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.userImageView();
    }
}
