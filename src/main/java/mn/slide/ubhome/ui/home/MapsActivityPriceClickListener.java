/*
 * Click listener tied to one price label TextView; a tap asks the activity to open its price
 * dialog, passing that label along.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

class MapsActivityPriceClickListener implements View.OnClickListener {

   final MapsActivity activity;
   final TextView textView;

   MapsActivityPriceClickListener(MapsActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   public void onClick(View v) {
      this.activity.initPriceDialog(this.textView);
   }
}
