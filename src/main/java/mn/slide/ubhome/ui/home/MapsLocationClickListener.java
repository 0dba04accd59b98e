package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the location view to locationBtn().
 */
class MapsLocationClickListener
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapsLocationClickListener(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.locationBtn();
    }
}
