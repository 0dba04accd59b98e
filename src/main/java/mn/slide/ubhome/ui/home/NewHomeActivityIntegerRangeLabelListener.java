/*
 * Updates a min-max label while the integer range bar is dragged, formatting both values with the
 * field's unit appended when the field has one.
 */
package mn.slide.ubhome.ui.home;

import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.view.RangeSeekBar;

class NewHomeActivityIntegerRangeLabelListener implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
    final NewHomeActivity activity;
    final TextView minmaxTv;
    final Field field;

    NewHomeActivityIntegerRangeLabelListener(NewHomeActivity newHomeActivity, TextView textView, Field field) {
        this.activity = newHomeActivity;
        this.minmaxTv = textView;
        this.field = field;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer minValue, Integer maxValue) {
        // Example: values 2 and 5 with unit m give 2m and 5m; with no unit they stay 2 and 5.
        this.minmaxTv.setText(this.activity.getString(R.string.field_range_value, new String[]{String.valueOf(minValue) + (this.field.getUnit() != null ? this.field.getUnit() : ""), String.valueOf(maxValue) + (this.field.getUnit() != null ? this.field.getUnit() : "")}));
    }
}
