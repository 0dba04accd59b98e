/*
 * Forwards a click on the floating action button into the activity's fab method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class FabClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    FabClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fab();
    }
}
