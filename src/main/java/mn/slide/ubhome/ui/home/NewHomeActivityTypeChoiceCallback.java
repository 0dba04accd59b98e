package mn.slide.ubhome.ui.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.search.SearchParameters;

/**
 * Type picker. Position 0 means no type filter, and other positions index getPropertyTypes()
 * directly, so that list and the dialog items must line up.
 */
class NewHomeActivityTypeChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
   final NewHomeActivity activity;

   NewHomeActivityTypeChoiceCallback(NewHomeActivity activity) {
      this.activity = activity;
   }

   public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
      // Clearing first makes a type change drop all earlier filters, location included, which is
      // why the filter row is hidden and the location label reset below.
      SearchParameters.getInstance().clearSearch();
      if(which != 0) {
         SearchParameters.getInstance().setType(((PropertyType)this.activity.singleTonInfo.getPropertyTypes().get(which)).getType());
      } else {
         SearchParameters.getInstance().setType(null);
      }

      this.activity.filterLinear.setVisibility(View.GONE);
      this.activity.stickyViewSpacer.setVisibility(View.GONE);
      this.activity.typeTv.setText(text);
      this.activity.initLocationView();
      this.activity.initDefaultView();
      this.activity.connection();
      return true;
   }
}
