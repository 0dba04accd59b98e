package mn.slide.ubhome.ui.user;

import android.view.View;

class LoginActivity_$4
        implements View.OnClickListener {

    final LoginActivity_ this$0;

    LoginActivity_$4(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the user image to the activity's userImageView().
        this$0.userImageView();
    }
}
