/*
 * Forwards a click on the type text view into the activity's typeTv method.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class TypeClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    TypeClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.typeTv();
    }
}
