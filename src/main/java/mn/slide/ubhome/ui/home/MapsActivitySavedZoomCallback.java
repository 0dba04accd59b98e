/*
 * Moves the map to a stored coordinate once the map has loaded, using the zoom held in the shared
 * search parameters.
 */
package mn.slide.ubhome.ui.home;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivitySavedZoomCallback implements GoogleMap.OnMapLoadedCallback {

   final MapsActivity activity;
   /**
    * lat and longitude are captured at construction, so the camera goes to this point and not to
    * the map's current position.
    */
   final double lat;
   final double longitude;

   MapsActivitySavedZoomCallback(MapsActivity activity, double lat, double longitude) {
      this.activity = activity;
      this.lat = lat;
      this.longitude = longitude;
   }

   /**
    * Waits for map load before animating. getZoom() must be non-null here, because intValue()
    * unboxes it.
    */
   public void onMapLoaded() {
      // animateCamera glides to the target instead of jumping. newLatLngZoom takes a float, so the
      // int from intValue() is widened back to a float.
      this.activity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.lat, this.longitude), SearchParameters.getInstance().getZoom().intValue()));
   }
}
