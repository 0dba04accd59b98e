/*
 * Forwards a click on the view it is attached to into the activity's locationBtn method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    LocationClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.locationBtn();
    }
}
