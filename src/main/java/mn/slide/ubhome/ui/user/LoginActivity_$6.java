package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$6
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$6(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the login button to the activity's loginButton().
        this$0.loginButton();
    }
}
