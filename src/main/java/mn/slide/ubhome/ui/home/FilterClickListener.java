/*
 * Forwards a click on the view it is attached to into the activity's filterBtn method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    FilterClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.filterBtn();
    }
}
