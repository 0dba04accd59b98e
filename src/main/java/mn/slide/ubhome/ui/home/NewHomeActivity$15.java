package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Opens the float dialog for the default field, passing filterTv.
 */
class NewHomeActivity$15 implements View.OnClickListener {
   final NewHomeActivity activity;

   NewHomeActivity$15(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.initFloatDialog(this.activity.defualtField, this.activity.filterTv);
   }
}
