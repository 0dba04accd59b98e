/*
 * Click listener that finishes the activity it holds, whatever view was clicked; it sets no result
 * itself.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

class PropertyCreateActivityCloseClickListener implements View.OnClickListener {
    final PropertyCreateActivity activity;

    PropertyCreateActivityCloseClickListener(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
