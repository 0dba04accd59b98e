package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$2
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$2(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the change-password button to the activity's changePassBtn().
        this$0.changePassBtn();
    }
}
