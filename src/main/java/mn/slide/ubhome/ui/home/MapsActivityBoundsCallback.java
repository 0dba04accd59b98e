/*
 * Moves the activity's map camera to fit a given bounding box, waiting until the map has finished
 * loading before it does so.
 */
package mn.slide.ubhome.ui.home;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

class MapsActivityBoundsCallback implements GoogleMap.OnMapLoadedCallback {

   final MapsActivity activity;
   final LatLngBounds bounds;

   MapsActivityBoundsCallback(MapsActivity activity, LatLngBounds bounds) {
      this.activity = activity;
      this.bounds = bounds;
   }

   public void onMapLoaded() {
      // The 80 is padding in pixels kept between the bounds and each edge of the map view.
      this.activity.mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(this.bounds, 80));
   }
}
