/*
 * Sends clicks on the clear button to the activity's clearBtn method, keeping the activity
 * reference for the listener's lifetime.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class MapsClearClickListener
    implements View.OnClickListener
{

    final MapsActivity_ activity;

    MapsClearClickListener(MapsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearBtn();
    }
}
