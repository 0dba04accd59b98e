/*
 * Forwards clicks on the view bound to R.id.changePassBtn in LoginActivity_ to that activity's
 * changePassBtn method.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class ChangePassClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    ChangePassClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changePassBtn();
    }
}
