/*
 * On click, passes the activity's default field and its filterTv label to initSelectDialog,
 * keeping no state beyond the activity reference.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class NewHomeActivityDefaultSelectClickListener implements View.OnClickListener {
   final NewHomeActivity activity;

   NewHomeActivityDefaultSelectClickListener(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.initSelectDialog(this.activity.defaultField, this.activity.filterTv);
   }
}
