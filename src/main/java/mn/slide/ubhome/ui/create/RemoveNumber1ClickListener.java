/*
 * Forwards every click on the view it is attached to into the activity's removeNumber1Btn handler;
 * the clicked view itself is ignored.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class RemoveNumber1ClickListener implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    RemoveNumber1ClickListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeNumber1Btn();
    }
}
