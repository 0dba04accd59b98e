package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the map type view to mapTypeBtn().
 */
class MapTypeClickListener
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapTypeClickListener(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.mapTypeBtn();
    }
}
