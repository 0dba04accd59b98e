package mn.slide.ubhome.ui.user;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginActivity_$8
        implements TextView.OnEditorActionListener {

    final LoginActivity_ this$0;

    LoginActivity_$8(LoginActivity_ loginactivity_) {
        this$0 = loginactivity_;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Passes the activity's answer back. Returning true tells the framework the editor action
        // was consumed.
        return this$0.onEditorActionsOnpassEditText(textview, i, keyevent);
    }
}
