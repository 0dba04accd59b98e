/*
 * Forwards every click on the view it is attached to into the activity's addVideoButton handler;
 * the clicked view is ignored.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class AddVideoClickListener implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    AddVideoClickListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.addVideoButton();
    }
}
