/*
 * Commits a float range picked on a RangeSeekBar in a dialog. onClick stores the selected minimum
 * and maximum as a ValueFloat search field for the given Field in the shared SearchParameters,
 * writes a label for the range, and then calls the activity's connection(). The label always goes
 * to the row's own TextView. When the field is the activity's defaultField, it also goes to
 * filterTv and initFilterView() runs.
 */
package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.search.ValueFloat;
import mn.slide.ubhome.view.RangeSeekBar;

class NewHomeActivityFloatRangeConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final NewHomeActivity activity;
    final RangeSeekBar seekBar;
    final Field field;
    final TextView valueTv;

    NewHomeActivityFloatRangeConfirmCallback(NewHomeActivity newHomeActivity, RangeSeekBar rangeSeekBar, Field field, TextView textView) {
        this.activity = newHomeActivity;
        this.seekBar = rangeSeekBar;
        this.field = field;
        this.valueTv = textView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        ValueFloat valueFloat = new ValueFloat();
        // The raw RangeSeekBar returns its values untyped, so the cast to Float only holds if the
        // bar was built with Float values.
        valueFloat.setFrom((Float) this.seekBar.getSelectedMinValue());
        valueFloat.setTo((Float) this.seekBar.getSelectedMaxValue());
        SearchField searchField = new SearchField();
        searchField.setField_id(this.field.getId());
        searchField.setValue_float(valueFloat);
        SearchParameters.getInstance().addSearchField(searchField);
        // With a unit, the unit is glued to both numbers without a space: name Area, 40.0 and
        // 120.0 with unit m2 give the arguments Area, 40.0m2 and 120.0m2.
        if (this.field.getUnit() != null) {
            if (this.activity.defaultField.getId().equals(this.field.getId())) {
                this.activity.filterTv.setText(this.activity.getString(R.string.field_selected_range_value, new String[]{this.field.getName(), String.valueOf(this.seekBar.getSelectedMinValue()) + this.field.getUnit(), String.valueOf(this.seekBar.getSelectedMaxValue()) + this.field.getUnit()}));
                this.activity.initFilterView();
            }
            this.valueTv.setText(this.activity.getString(R.string.field_selected_range_value, new String[]{this.field.getName(), String.valueOf(this.seekBar.getSelectedMinValue()) + this.field.getUnit(), String.valueOf(this.seekBar.getSelectedMaxValue()) + this.field.getUnit()}));
        } else {
            if (this.activity.defaultField.getId().equals(this.field.getId())) {
                this.activity.filterTv.setText(this.activity.getString(R.string.field_selected_range_value, new String[]{this.field.getName(), String.valueOf(this.seekBar.getSelectedMinValue()), String.valueOf(this.seekBar.getSelectedMaxValue())}));
                this.activity.initFilterView();
            }
            this.valueTv.setText(this.activity.getString(R.string.field_selected_range_value, new String[]{this.field.getName(), String.valueOf(this.seekBar.getSelectedMinValue()), String.valueOf(this.seekBar.getSelectedMaxValue())}));
        }
        // Called last, once SearchParameters already holds the new range.
        this.activity.connection();
    }
}
