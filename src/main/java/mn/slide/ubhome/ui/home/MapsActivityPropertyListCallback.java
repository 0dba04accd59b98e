/*
 * Retrofit callback for the activity's property-list request. It hides the progress bar, then on
 * success replaces the map markers with the returned clusters or pins, and on an error status
 * passes the parsed error to the activity. The isPin flag it sets decides whether the marker click
 * listener opens a listing pager or zooms into a cluster.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import mn.slide.ubhome.model.PropertyListResponse;
import mn.slide.ubhome.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MapsActivityPropertyListCallback implements Callback<PropertyListResponse> {

   final MapsActivity activity;

   MapsActivityPropertyListCallback(MapsActivity activity) {
      this.activity = activity;
   }

   public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
      // Hidden first so the spinner goes away for success and error alike.
      this.activity.progressBar.setVisibility(View.GONE);
      if(response.isSuccess()) {
         // A total of zero clears both marker sets and leaves isPin unchanged.
         if(response.body().getTotal() == 0) {
            this.activity.mMarkerManager.clearPins();
            this.activity.mMarkerManager.clearCluster();
         } else {
            this.activity.mMarkerManager.clearCluster();
            this.activity.mMarkerManager.clearPins();
            if(response.body().getClusters() != null && response.body().getClusters().size() > 0) {
               this.activity.isPin = false;
               this.activity.mMarkerManager.displayClusterMarkers(response.body().getClusters());
            }

            // If a response carries both clusters and pins, pins are drawn last and isPin ends
            // true, so every marker tap is then handled as a pin tap.
            if(response.body().getPins() != null && response.body().getPins().size() > 0) {
               this.activity.isPin = true;
               this.activity.mMarkerManager.displayPinsMarkers(response.body().getPins());
            }
         }
      } else {
         this.activity.errorServer(ErrorUtils.parseError(response));
      }

   }

   public void onFailure(Call<PropertyListResponse> call, Throwable t) {
      // A network failure only hides the spinner; the previous markers stay on the map and no
      // message is shown.
      this.activity.progressBar.setVisibility(View.GONE);
   }
}
