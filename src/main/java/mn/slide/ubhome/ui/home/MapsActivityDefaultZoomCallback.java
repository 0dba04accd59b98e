/*
 * Once the map has finished loading, animates the activity's map camera to the latitude and
 * longitude given at construction, at zoom level 12.
 */
package mn.slide.ubhome.ui.home;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapsActivityDefaultZoomCallback
  implements GoogleMap.OnMapLoadedCallback
{
  final MapsActivity activity;
  final double lat;
  final double longitude;
  
  MapsActivityDefaultZoomCallback(MapsActivity activity, double lat, double longitude)
  {
    this.activity = activity;
    this.lat = lat;
    this.longitude = longitude;
  }
  
  public void onMapLoaded()
  {
    // Reads activity.mMap only when the callback fires, so the map field must already be assigned
    // by then.
    this.activity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.lat, this.longitude), 12.0F));
  }
}
