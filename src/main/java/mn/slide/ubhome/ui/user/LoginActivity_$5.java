package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$5
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$5(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the register button to the activity's registerButton().
        this$0.registerButton();
    }
}
