/*
 * Once the map has loaded, animates mMap's camera to the stored Tom's latitude and longitude at
 * zoom 12. The Tom is fixed when the callback is built, so later spinner changes do not move the
 * camera.
 */
package mn.slide.ubhome.ui.create;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.model.location.Tom;

class PropertyCreateActivityMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    final PropertyCreateActivity activity;
    final Tom tom;

    PropertyCreateActivityMapLoadedCallback(PropertyCreateActivity activity, Tom tom) {
        this.activity = activity;
        this.tom = tom;
    }

    @Override
    public void onMapLoaded() {
        this.activity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tom.getLatitude(), tom.getLongtitude()), 12.0f));
    }
}
