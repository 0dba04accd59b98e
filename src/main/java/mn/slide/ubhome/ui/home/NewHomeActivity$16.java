package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Opens the select dialog for the default field, passing filterTv.
 */
class NewHomeActivity$16 implements View.OnClickListener {
   final NewHomeActivity activity;

   NewHomeActivity$16(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.initSelectDialog(this.activity.defualtField, this.activity.filterTv);
   }
}
