/*
 * Removes a field chip when its control is clicked and hides the row and spacer once no chips
 * remain. For the default field it also rebuilds the default view, then drops the field from
 * SearchParameters and calls connection().
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.search.SearchParameters;

class NewHomeActivityFieldChipRemoveListener implements View.OnClickListener {
   final NewHomeActivity activity;
   final View view;
   final Field field;

   NewHomeActivityFieldChipRemoveListener(NewHomeActivity activity, View view, Field field) {
      this.activity = activity;
      this.view = view;
      this.field = field;
   }

   public void onClick(View clickedView) {
      this.activity.filterLinear.removeView(this.view);
      if(this.activity.filterLinear.getChildCount() == 0) {
         this.activity.stickyViewSpacer.setVisibility(View.GONE);
         this.activity.filterLinear.setVisibility(View.GONE);
      }

      // Fields are compared by id, so a different Field object for the same field still matches.
      if(this.activity.defaultField.getId().equals(this.field.getId())) {
         this.activity.initDefaultView();
      }

      SearchParameters.getInstance().removeSearchField(this.field);
      this.activity.connection();
   }
}
