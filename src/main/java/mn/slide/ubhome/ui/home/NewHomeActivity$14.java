package mn.slide.ubhome.ui.home;

import android.view.View;

/**
 * Opens the integer dialog for the default field, passing filterTv.
 */
class NewHomeActivity$14 implements View.OnClickListener {
   final NewHomeActivity activity;

   NewHomeActivity$14(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.initIntegerDialog(this.activity.defualtField, this.activity.filterTv);
   }
}
