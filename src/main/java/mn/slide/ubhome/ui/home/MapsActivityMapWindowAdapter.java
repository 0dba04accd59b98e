/*
 * Supplies the info window shown above a tapped map marker; it inflates the same map_info_window
 * layout for every marker, whichever marker it is.
 */
package mn.slide.ubhome.ui.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import mn.slide.ubhome.R;

public class MapsActivityMapWindowAdapter implements GoogleMap.InfoWindowAdapter {

   final MapsActivity activity;
   private Context context = null;


   public MapsActivityMapWindowAdapter(MapsActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   public View getInfoWindow(Marker marker) {
      // The stored context is cast to Activity to reach its layout inflater, so it must be an
      // Activity or this throws ClassCastException; the null parent means no parent layout params
      // are applied.
      return ((Activity)this.context).getLayoutInflater().inflate(R.layout.map_info_window, null);
   }

   public View getInfoContents(Marker marker) {
      // Because getInfoWindow always returns a view, the map uses that and does not rely on this
      // method.
      return null;
   }
}
