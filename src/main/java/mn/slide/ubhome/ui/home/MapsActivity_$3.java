package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the map type view to mapTypeBtn().
 */
class MapsActivity_$3
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapsActivity_$3(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.mapTypeBtn();
    }
}
