/*
 * Forwards clicks on the add button of CreateAgentActivity_ to that activity's addAgentBtn method,
 * holding the activity for the listener's lifetime.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class CreateAgentActivityAddAgentClickListener
        implements View.OnClickListener {

    final CreateAgentActivity_ activity;

    CreateAgentActivityAddAgentClickListener(CreateAgentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addAgentBtn();
    }
}
