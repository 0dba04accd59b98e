/*
 * Forwards a chip tap to NewHomeActivity.initPriceDialog with the TextView captured when the
 * listener was built.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

/**
 * Opens the price dialog, passing this chip's TextView.
 */
class NewHomeActivityPriceChipClickListener implements View.OnClickListener {
   final NewHomeActivity activity;
   final TextView textView;

   NewHomeActivityPriceChipClickListener(NewHomeActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   /**
    * The clicked view is not used, and unlike the integer chip no Field is passed along.
    */
   public void onClick(View view) {
      this.activity.initPriceDialog(this.textView);
   }
}
