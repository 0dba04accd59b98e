package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the location view to locationBtn().
 */
class MapsActivity_$2
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapsActivity_$2(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.locationBtn();
    }
}
