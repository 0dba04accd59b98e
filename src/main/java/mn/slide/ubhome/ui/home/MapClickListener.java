/*
 * Forwards a click on the view it is attached to into the activity's mapBtn method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class MapClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    MapClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mapBtn();
    }
}
