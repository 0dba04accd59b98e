/*
 * Forwards a click on the draw button to the activity's drawBtn method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class DrawClickListener
    implements View.OnClickListener
{

    final MapsActivity_ activity;

    DrawClickListener(MapsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawBtn();
    }
}
