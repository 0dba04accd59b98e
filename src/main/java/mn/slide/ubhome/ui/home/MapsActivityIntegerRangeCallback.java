/*
 * Integer twin of the float range callback: on the dialog's button it reads the two selected
 * Integer values from a RangeSeekBar and wraps them in a ValueInteger. It then adds a SearchField
 * for the field's id to the shared SearchParameters, shows the bounds in the label and triggers a
 * reload.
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
import mn.slide.ubhome.model.search.ValueInteger;
import mn.slide.ubhome.view.RangeSeekBar;

class MapsActivityIntegerRangeCallback
  implements MaterialDialog.SingleButtonCallback
{
  final MapsActivity activity;
  final RangeSeekBar dseekBar;
  final Field field;
  final TextView valueTv;
  
  MapsActivityIntegerRangeCallback(MapsActivity paramMapsActivity, RangeSeekBar paramRangeSeekBar, Field paramField, TextView paramTextView)
  {
    this.activity = paramMapsActivity;
    this.dseekBar = paramRangeSeekBar;
    this.field = paramField;
    this.valueTv = paramTextView;
  }
  
  public void onClick(@NonNull MaterialDialog paramMaterialDialog, @NonNull DialogAction paramDialogAction)
  {
    ValueInteger range = new ValueInteger();
    // The casts need a bar built with Integer bounds; any other number type throws
    // ClassCastException here.
    range.setFrom((Integer)this.dseekBar.getSelectedMinValue());
    range.setTo((Integer)this.dseekBar.getSelectedMaxValue());
    SearchField searchField = new SearchField();
    searchField.setField_id(this.field.getId());
    searchField.setValue_integer(range);
    SearchParameters.getInstance().addSearchField(searchField);
    // E.g. min 2, max 4 and unit "m" give "2m" and "4m" to the format string; a null unit leaves
    // just "2" and "4".
    if (this.field.getUnit() != null) {
      this.valueTv.setText(this.activity.getString(R.string.slashtext, new String[] { this.field.getName(), String.valueOf(this.dseekBar.getSelectedMinValue()) + this.field.getUnit(), String.valueOf(this.dseekBar.getSelectedMaxValue()) + this.field.getUnit() }));
    } else {
      this.valueTv.setText(this.activity.getString(R.string.slashtext, new String[] { this.field.getName(), String.valueOf(this.dseekBar.getSelectedMinValue()), String.valueOf(this.dseekBar.getSelectedMaxValue()) }));
    }
    // Runs after addSearchField so the new integer range is part of the reload.
    this.activity.connection();
  }
}
