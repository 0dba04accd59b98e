/*
 * Forwards every click on the save view into the activity's saveButton handler; the clicked view
 * is ignored.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    SaveClickListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveButton();
    }
}
