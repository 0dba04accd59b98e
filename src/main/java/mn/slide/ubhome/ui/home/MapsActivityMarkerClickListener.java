/*
 * Reacts to marker taps in one of two modes chosen by the activity's isPin flag. In pin mode it
 * marks the tapped pin selected, shows its info window and slides up a pager of the listings
 * grouped under that pin; in cluster mode it asks the marker manager to zoom to the cluster's
 * bounds.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import mn.slide.ubhome.R;
import mn.slide.ubhome.ui.adapter.PropertyPagerAdapter;

class MapsActivityMarkerClickListener implements GoogleMap.OnMarkerClickListener {

   final MapsActivity activity;

   MapsActivityMarkerClickListener(MapsActivity activity) {
      this.activity = activity;
   }

   public boolean onMarkerClick(Marker marker) {
      if(this.activity.isPin) {
         this.activity.pinClicked = true;
         this.activity.mMarkerManager.selectedMarker(marker);
         marker.showInfoWindow();
         // A new pager adapter is built on every pin tap from the clusters held by this marker's
         // pin.
         PropertyPagerAdapter adapter = new PropertyPagerAdapter(this.activity, this.activity.mMarkerManager.getPin(marker).getClusters());
         this.activity.propertyViewPager.setAdapter(adapter);
         this.activity.propertyViewPager.setVisibility(View.VISIBLE);
         Animation slideUp = AnimationUtils.loadAnimation(this.activity, R.anim.slide_up);
         this.activity.propertyViewPager.setAnimation(slideUp);
      } else {
         this.activity.mMarkerManager.zoomClusterBound(marker);
      }

      // Returning false keeps the map's default handling, which also centres the camera on the
      // marker and opens its info window.
      return false;
   }
}
