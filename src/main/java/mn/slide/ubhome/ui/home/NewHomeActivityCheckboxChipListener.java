/*
 * Handles a checkbox chip in the activity's filter row. When the chip's field is the default
 * field, it copies the new state onto filterCb. When the chip is unchecked, it removes the chip,
 * hides the row once it is empty, drops the field from the SearchParameters singleton and calls
 * connection().
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.CompoundButton;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.search.SearchParameters;

class NewHomeActivityCheckboxChipListener implements CompoundButton.OnCheckedChangeListener {
   final NewHomeActivity activity;
   final Field field;
   final View view;

   NewHomeActivityCheckboxChipListener(NewHomeActivity activity, Field field, View view) {
      this.activity = activity;
      this.field = field;
      this.view = view;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(this.activity.defaultField.getId().equals(this.field.getId())) {
         // The tag must be set before setChecked. The checkbox listener then treats the change as
         // mirrored, only resets the tag, and does not add or remove the field a second time.
         this.activity.filterCb.setTag("from_filter_view");
         this.activity.filterCb.setChecked(isChecked);
      }

      if(!isChecked) {
         this.activity.filterLinear.removeView(this.view);
         if(this.activity.filterLinear.getChildCount() == 0) {
            this.activity.stickyViewSpacer.setVisibility(View.GONE);
            this.activity.filterLinear.setVisibility(View.GONE);
         }

         SearchParameters.getInstance().removeSearchField(this.field);
         this.activity.connection();
      }

   }
}
