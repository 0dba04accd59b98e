package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$1
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$1(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the update-info button to the activity's updateBtn().
        this$0.updateBtn();
    }
}
