/*
 * Updates a min-max label while the float range bar is dragged, formatting both values with the
 * field's unit appended when the field has one.
 */
package mn.slide.ubhome.ui.home;

import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.view.RangeSeekBar;

class NewHomeActivityFloatRangeLabelListener implements RangeSeekBar.OnRangeSeekBarChangeListener<Float> {
    final NewHomeActivity activity;
    final TextView minmaxTv;
    final Field field;

    NewHomeActivityFloatRangeLabelListener(NewHomeActivity newHomeActivity, TextView textView, Field field) {
        this.activity = newHomeActivity;
        this.minmaxTv = textView;
        this.field = field;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Float minValue, Float maxValue) {
        // Example: values 1.5 and 3.0 with unit m give 1.5m and 3.0m; with no unit they stay 1.5
        // and 3.0.
        this.minmaxTv.setText(this.activity.getString(R.string.field_range_value, new String[]{String.valueOf(minValue) + (this.field.getUnit() != null ? this.field.getUnit() : ""), String.valueOf(maxValue) + (this.field.getUnit() != null ? this.field.getUnit() : "")}));
    }
}
