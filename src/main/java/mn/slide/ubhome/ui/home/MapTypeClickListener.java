/*
 * Routes any click on the view it is attached to into the activity's mapTypeBtn handler.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class MapTypeClickListener
    implements View.OnClickListener
{

    final MapsActivity_ activity;

    MapTypeClickListener(MapsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mapTypeBtn();
    }
}
