/*
 * Runnable that asks mainView to bring the given view into focus with requestChildFocus. Any
 * exception is printed and swallowed, so none escapes run.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class PropertyCreateActivityFocusRunnable implements Runnable {
    final PropertyCreateActivity activity;
    final View view;

    PropertyCreateActivityFocusRunnable(PropertyCreateActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            activity.mainView.requestChildFocus(view, view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
