/*
 * Forwards every click on the view it is attached to into the activity's addNumberBtn handler; the
 * clicked view itself is ignored.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class AddNumberClickListener implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    AddNumberClickListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.addNumberBtn();
    }
}
