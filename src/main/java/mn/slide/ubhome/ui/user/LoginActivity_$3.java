package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$3
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$3(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the floating add button to the activity's addAgentBtn().
        this$0.addAgentBtn();
    }
}
