/*
 * Forwards every click on the view it is attached to into the activity's addAgentBtn handler; the
 * clicked view itself is ignored.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class AddAgentClickListener implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    AddAgentClickListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.addAgentBtn();
    }
}
