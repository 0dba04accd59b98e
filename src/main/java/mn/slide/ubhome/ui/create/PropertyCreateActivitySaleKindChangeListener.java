/*
 * When the checked radio button changes, clears the static fieldMap shared through
 * PropertyCreateActivity, then rebuilds the type spinner with initTypeSpinner.
 */
package mn.slide.ubhome.ui.create;

import android.widget.RadioGroup;

class PropertyCreateActivitySaleKindChangeListener implements RadioGroup.OnCheckedChangeListener {
    final PropertyCreateActivity activity;

    PropertyCreateActivitySaleKindChangeListener(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        PropertyCreateActivity.fieldMap.clear();
        activity.initTypeSpinner();
    }
}
