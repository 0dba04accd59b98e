/*
 * Handles the default filter checkbox. A user toggle adds a checkbox SearchField for the default
 * field (or removes it), rebuilds the filter view and calls connection(). A toggle mirrored from a
 * filter chip only resets the tag.
 */
package mn.slide.ubhome.ui.home;

import android.widget.CompoundButton;

import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;

class NewHomeActivityDefaultCheckboxListener implements CompoundButton.OnCheckedChangeListener {
   final NewHomeActivity activity;

   NewHomeActivityDefaultCheckboxListener(NewHomeActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // a change mirrored from the filter view is not handled again
      if(button.getTag().equals("from_filter_view")) {
         // Resetting the tag lets the next user toggle be handled normally.
         button.setTag("none");
      } else {
         if(isChecked) {
            SearchField field = new SearchField();
            field.setField_id(this.activity.defaultField.getId());
            field.setValue_checkbox(true);
            SearchParameters.getInstance().addSearchField(field);
            this.activity.initFilterView();
            this.activity.connection();
         } else {
            SearchParameters.getInstance().removeSearchField(this.activity.defaultField);
            this.activity.initFilterView();
            this.activity.connection();
         }

         // Only "from_filter_view" is tested above, so this value just marks the last change as
         // coming from this checkbox.
         button.setTag("from_default_filter");
      }
   }
}
