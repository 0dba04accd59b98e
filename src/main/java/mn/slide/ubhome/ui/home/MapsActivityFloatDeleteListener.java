/*
 * Handles the delete tap on a decimal field's filter chip. It acts on the activity's filterLinear
 * layout and on the shared SearchParameters singleton.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityFloatDeleteListener implements View.OnClickListener {

   final MapsActivity activity;
   /**
    * filterView is the chip row removed from filterLinear. The clicked view passed to onClick is
    * not used.
    */
   final View filterView;
   final Field field;

   MapsActivityFloatDeleteListener(MapsActivity activity, View filterView, Field field) {
      this.activity = activity;
      this.filterView = filterView;
      this.field = field;
   }

   /**
    * Removes this field's chip and its search criterion, then reloads results without it.
    */
   public void onClick(View view) {
      this.activity.filterLinear.removeView(this.filterView);
      SearchParameters.getInstance().removeSearchField(this.field);
      this.activity.connection();
   }
}
