/*
 * Relays property type spinner changes to the activity's propertypeSpinnerItemSelected. A real
 * pick passes true with the PropertyType at the chosen position, while a cleared selection passes
 * false with null, so the handler must test the flag first.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;
import android.widget.AdapterView;

import mn.slide.ubhome.model.PropertyType;

class PropertyTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final PropertyCreateActivity_ activity;

    PropertyTypeSelectedListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the spinner's adapter to hold PropertyType items.
        this.activity.propertypeSpinnerItemSelected(true, (PropertyType) parent.getAdapter().getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.activity.propertypeSpinnerItemSelected(false, null);
    }
}
