/*
 * Starts MapRegionPickerActivity_ for a result when the map is tapped. The tapped coordinates are
 * ignored. The intent carries exactly one of the "nibble", "jerry" or "tom" extras, taken from the
 * spinners, and the result comes back under Constants.MAP_RESULT.
 */
package mn.slide.ubhome.ui.create;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.utils.Constants;

/**
 * Map tap: opens the region picker, passing the most specific location level chosen.
 */
class PropertyCreateActivityMapClickListener implements GoogleMap.OnMapClickListener {
    final PropertyCreateActivity activity;

    PropertyCreateActivityMapClickListener(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(this.activity, MapRegionPickerActivity_.class);
        // Nibble wins if it is selected, visible and its id is not -1. Otherwise Jerry is
        // checked the same way.
        if (this.activity.nibbleSpinner.getSelectedItem() == null || this.activity.nibbleSpinner.getVisibility() != View.VISIBLE || ((Nibble) this.activity.nibbleSpinner.getSelectedItem()).getId() == -1) {
            if (this.activity.jerrySpinner.getSelectedItem() == null || this.activity.jerrySpinner.getVisibility() != View.VISIBLE || ((Jerry) this.activity.jerrySpinner.getSelectedItem()).getId() == -1) {
                // Tom is the fallback and gets no checks, so its selection is sent even when it is
                // null.
                intent.putExtra("tom", (Tom) this.activity.tomSpinner.getSelectedItem());
            } else {
                intent.putExtra("jerry", (Jerry) this.activity.jerrySpinner.getSelectedItem());
            }
        } else {
            intent.putExtra("nibble", (Nibble) this.activity.nibbleSpinner.getSelectedItem());
        }
        this.activity.startActivityForResult(intent, Constants.MAP_RESULT);
    }
}
