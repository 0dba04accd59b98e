package mn.slide.ubhome.ui.create;

import android.view.View;

/**
 * Runnable that asks mainView to bring the given child view into focus and view.
 */
class PropertyCreateActivityFocusRunnable implements Runnable {
    final PropertyCreateActivity this$0;
    final View val$view;

    PropertyCreateActivityFocusRunnable(PropertyCreateActivity this$0, View view) {
        this.this$0 = this$0;
        this.val$view = view;
    }

    @Override
    public void run() {
        // Any exception from the focus request is only logged, so a stale view cannot crash the
        // screen.
        try {
            this.this$0.mainView.requestChildFocus(this.val$view, this.val$view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
