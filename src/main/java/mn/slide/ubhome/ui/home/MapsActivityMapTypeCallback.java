/*
 * Sets the map type from a single-choice dialog on the activity's shared map: index 0 picks the
 * normal map and any other index picks satellite.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;

class MapsActivityMapTypeCallback implements MaterialDialog.ListCallbackSingleChoice {

   final MapsActivity activity;

   MapsActivityMapTypeCallback(MapsActivity activity) {
      this.activity = activity;
   }

   /**
    * 1 and 2 are GoogleMap.MAP_TYPE_NORMAL and MAP_TYPE_SATELLITE. Returning true lets the dialog
    * accept the new choice.
    */
   public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
      // Only index 0 is checked, so a third item in the dialog would also select satellite.
      if(which == 0) {
         this.activity.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      } else {
         this.activity.mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
      }

      return true;
   }
}
