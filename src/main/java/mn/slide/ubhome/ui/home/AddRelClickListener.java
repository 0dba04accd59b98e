/*
 * Forwards a click on the view it is attached to into the activity's addRelBtn method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class AddRelClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    AddRelClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addRelBtn();
    }
}
