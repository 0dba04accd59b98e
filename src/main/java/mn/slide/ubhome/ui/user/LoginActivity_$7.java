package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$7
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$7(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the forgot-password button to the activity's forgetPassButton().
        this$0.forgetPassButton();
    }
}
