/*
 * Forwards a click on the view it is attached to into the activity's clearBtn method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    ClearClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearBtn();
    }
}
