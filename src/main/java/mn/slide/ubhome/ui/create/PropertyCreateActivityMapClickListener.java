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
    final PropertyCreateActivity this$0;

    PropertyCreateActivityMapClickListener(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(this.this$0, MapRegionPickerActivity_.class);
        // Nibble wins if it is selected, visible and its id is not -1. Otherwise Jerry is
        // checked the same way.
        if (this.this$0.nibbleSpinner.getSelectedItem() == null || this.this$0.nibbleSpinner.getVisibility() != View.VISIBLE || ((Nibble) this.this$0.nibbleSpinner.getSelectedItem()).getId() == -1) {
            if (this.this$0.jerrySpinner.getSelectedItem() == null || this.this$0.jerrySpinner.getVisibility() != View.VISIBLE || ((Jerry) this.this$0.jerrySpinner.getSelectedItem()).getId() == -1) {
                // Falls back to the Tom selection, which may be null if that spinner has no
                // selection.
                intent.putExtra("tom", (Tom) this.this$0.tomSpinner.getSelectedItem());
            } else {
                intent.putExtra("jerry", (Jerry) this.this$0.jerrySpinner.getSelectedItem());
            }
        } else {
            intent.putExtra("nibble", (Nibble) this.this$0.nibbleSpinner.getSelectedItem());
        }
        // The chosen location comes back in onActivityResult with request code 10000.
        this.this$0.startActivityForResult(intent, Constants.MAP_RESULT);
    }
}
