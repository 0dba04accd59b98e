/*
 * Relays editor actions from the password field of LoginActivity_ to
 * onEditorActionsOnpassEditText, returning that result, which tells Android whether the action was
 * consumed.
 */
package mn.slide.ubhome.ui.user;

import android.view.KeyEvent;
import android.widget.TextView;

class PassEditorActionListener
        implements TextView.OnEditorActionListener {

    final LoginActivity_ activity;

    PassEditorActionListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        return activity.onEditorActionsOnpassEditText(textview, i, keyevent);
    }
}
