/*
 * Forwards clicks on the floating add button of LoginActivity_ to that activity's addAgentBtn
 * method, keeping the activity reference.
 */
package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivityAddAgentClickListener
        implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginActivityAddAgentClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addAgentBtn();
    }
}
