/*
 * Forwards clicks on the user image view of CreateAgentActivity_ to that activity's userImageView
 * method, holding the activity for the listener's lifetime.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class CreateAgentActivityUserImageClickListener
        implements View.OnClickListener {

    final CreateAgentActivity_ activity;

    CreateAgentActivityUserImageClickListener(CreateAgentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.userImageView();
    }
}
