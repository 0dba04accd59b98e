/*
 * On click, passes the activity's default field and its filterTv label to initIntegerDialog,
 * keeping no state beyond the activity reference.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class NewHomeActivityDefaultIntegerClickListener implements View.OnClickListener {
   final NewHomeActivity activity;

   NewHomeActivityDefaultIntegerClickListener(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.initIntegerDialog(this.activity.defaultField, this.activity.filterTv);
   }
}
