/*
 * Removes the price chip when its control is clicked and hides the filter row and spacer once the
 * row has no children. It then clears the price both in the application-level selection and in
 * SearchParameters before calling connection().
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.search.SearchParameters;

class NewHomeActivityPriceChipRemoveListener implements View.OnClickListener {
   final NewHomeActivity activity;
   final View view;

   NewHomeActivityPriceChipRemoveListener(NewHomeActivity activity, View view) {
      this.activity = activity;
      this.view = view;
   }

   public void onClick(View clickedView) {
      this.activity.filterLinear.removeView(this.view);
      if(this.activity.filterLinear.getChildCount() == 0) {
         this.activity.stickyViewSpacer.setVisibility(View.GONE);
         this.activity.filterLinear.setVisibility(View.GONE);
      }

      // Both copies are cleared together so neither keeps the removed price.
      UbHomeApplication.getInstance().setSelectedPrice(null);
      SearchParameters.getInstance().setPrice(null);
      this.activity.connection();
   }
}
