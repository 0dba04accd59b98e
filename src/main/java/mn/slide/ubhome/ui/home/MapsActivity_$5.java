package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the draw button to drawBtn().
 */
class MapsActivity_$5
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    MapsActivity_$5(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.drawBtn();
    }
}
