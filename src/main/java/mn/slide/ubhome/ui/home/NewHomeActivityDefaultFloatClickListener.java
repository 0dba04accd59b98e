/*
 * On click, passes the activity's default field and its filterTv label to initFloatDialog, keeping
 * no state beyond the activity reference.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class NewHomeActivityDefaultFloatClickListener implements View.OnClickListener {
   final NewHomeActivity activity;

   NewHomeActivityDefaultFloatClickListener(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.initFloatDialog(this.activity.defaultField, this.activity.filterTv);
   }
}
