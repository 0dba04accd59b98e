package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the clear view to the activity's clearBtn().
 */
class MapsClearClickListener
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapsClearClickListener(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.clearBtn();
    }
}
