/*
 * Relays spinner selection changes to the activity's tomSpinnerItemSelected. A real pick passes
 * true with the Tom at the chosen position, while a cleared selection passes false with null, so
 * the handler must check the flag before using the item.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;
import android.widget.AdapterView;

import mn.slide.ubhome.model.location.Tom;

class TomSelectedListener implements AdapterView.OnItemSelectedListener {
    final PropertyCreateActivity_ activity;

    TomSelectedListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the spinner's adapter to hold Tom items.
        this.activity.tomSpinnerItemSelected(true, (Tom) parent.getAdapter().getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.activity.tomSpinnerItemSelected(false, null);
    }
}
