package mn.slide.ubhome.ui.create;

import android.view.View;

/**
 * Click handler that closes the screen with finish(), leaving any result unset.
 */
class PropertyCreateActivityCloseClickListener implements View.OnClickListener {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityCloseClickListener(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        this.this$0.finish();
    }
}
