/*
 * Sends clicks on the filter button to the activity's filterBtn method, keeping the activity
 * reference for the listener's lifetime.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class MapsFilterClickListener
    implements View.OnClickListener
{

    final MapsActivity_ activity;

    MapsFilterClickListener(MapsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.filterBtn();
    }
}
