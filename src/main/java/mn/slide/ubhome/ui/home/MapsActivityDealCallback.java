/*
 * Handles a pick in a single-choice deal-kind dialog by setting one of three flags in the shared
 * SearchParameters singleton to true and the other two to null, then showing the matching label.
 * It then resets the type, price and property-field filters, rebuilds the filter view and reloads
 * results through the activity.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityDealCallback implements MaterialDialog.ListCallbackSingleChoice {

   /**
    * Supplies both the label TextView to update and the activity whose filter view and request are
    * refreshed.
    */
   final MapsActivityDealClickListener clickListener;

   MapsActivityDealCallback(MapsActivityDealClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
      // Item 0 selects is_sell and item 1 is_rent; any other index, not only 2, falls to the
      // is_one branch.
      if(which == 0) {
         SearchParameters.getInstance().setIs_sell(true);
         SearchParameters.getInstance().setIs_rent(null);
         SearchParameters.getInstance().setIs_one(null);
         this.clickListener.textView.setText(this.clickListener.activity.getString(R.string.sell));
      } else if(which == 1) {
         SearchParameters.getInstance().setIs_sell(null);
         SearchParameters.getInstance().setIs_rent(true);
         SearchParameters.getInstance().setIs_one(null);
         this.clickListener.textView.setText(this.clickListener.activity.getString(R.string.rent));
      } else {
         SearchParameters.getInstance().setIs_sell(null);
         SearchParameters.getInstance().setIs_rent(null);
         SearchParameters.getInstance().setIs_one(true);
         this.clickListener.textView.setText(this.clickListener.activity.getString(R.string.honoh));
      }

      // Reset happens before initFilterView and connection, so the rebuilt filter view and the new
      // request both see the cleared type, price and fields.
      SearchParameters.getInstance().getProperty_fields().clear();
      SearchParameters.getInstance().setType(null);
      SearchParameters.getInstance().setPrice(null);
      UbHomeApplication.getInstance().setSelectedPrice(null);
      this.clickListener.activity.initFilterView();
      this.clickListener.activity.connection();
      return false;
   }
}
