/*
 * Handles the remove button on a price chip. It takes that chip out of the activity's filter row,
 * clears the price from the app and search state, and then reloads the results.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityPriceDeleteListener implements View.OnClickListener {

   final MapsActivity activity;
   final View filterView;

   MapsActivityPriceDeleteListener(MapsActivity activity, View filterView) {
      this.activity = activity;
      this.filterView = filterView;
   }

   /**
    * Clears the price in both places it is held, then searches again without it.
    */
   public void onClick(View view) {
      // filterView is the chip this listener was built for, so any other chips stay in place.
      this.activity.filterLinear.removeView(this.filterView);
      UbHomeApplication.getInstance().setSelectedPrice(null);
      SearchParameters.getInstance().setPrice(null);
      this.activity.connection();
   }
}
