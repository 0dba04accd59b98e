package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the filter view to filterBtn().
 */
class MapsFilterClickListener
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapsFilterClickListener(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.filterBtn();
    }
}
