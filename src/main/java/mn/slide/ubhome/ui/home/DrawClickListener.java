package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Forwards clicks on the draw button to drawBtn().
 */
class DrawClickListener
    implements View.OnClickListener
{

    final MapsActivity_ this$0;

    DrawClickListener(MapsActivity_ mapsactivity_) {
        this$0 = mapsactivity_;
    }

    @Override
    public void onClick(View view) {
        this$0.drawBtn();
    }
}
