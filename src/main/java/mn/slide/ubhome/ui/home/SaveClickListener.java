/*
 * Forwards a click on the view it is attached to into the activity's saveButton method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    SaveClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveButton();
    }
}
