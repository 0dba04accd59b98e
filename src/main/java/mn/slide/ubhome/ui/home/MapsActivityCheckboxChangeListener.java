/*
 * Clears one field's filter when its chip checkbox is unchecked. The chip leaves the activity's
 * filterLinear, the field's criterion leaves the shared SearchParameters singleton, and the search
 * reruns through activity.connection().
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.CompoundButton;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityCheckboxChangeListener implements CompoundButton.OnCheckedChangeListener {

   final MapsActivity activity;
   /**
    * filterView is the chip row removed from filterLinear. The checkbox that fires the event is
    * not used.
    */
   final View filterView;
   final Field field;

   MapsActivityCheckboxChangeListener(MapsActivity activity, View filterView, Field field) {
      this.activity = activity;
      this.filterView = filterView;
      this.field = field;
   }

   /**
    * Only unchecking removes the chip and the criterion and reloads results. Checking the box does
    * nothing here.
    */
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if(!isChecked) {
         this.activity.filterLinear.removeView(this.filterView);
         SearchParameters.getInstance().removeSearchField(this.field);
         // Runs last, once SearchParameters no longer holds this field.
         this.activity.connection();
      }

   }
}
