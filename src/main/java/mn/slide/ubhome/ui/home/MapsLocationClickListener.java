/*
 * Sends clicks on the location button to the activity's locationBtn method, keeping the activity
 * reference for the listener's lifetime.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class MapsLocationClickListener
    implements View.OnClickListener
{

    final MapsActivity_ activity;

    MapsLocationClickListener(MapsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.locationBtn();
    }
}
