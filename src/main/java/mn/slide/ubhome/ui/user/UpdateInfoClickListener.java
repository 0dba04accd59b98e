/*
 * Forwards clicks on the view bound to R.id.updateInfoBtn in LoginActivity_ to that activity's
 * updateBtn method.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class UpdateInfoClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    UpdateInfoClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateBtn();
    }
}
