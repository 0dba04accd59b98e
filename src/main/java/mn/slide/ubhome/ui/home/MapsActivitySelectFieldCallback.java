package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.FieldValue;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivitySelectFieldCallback
  implements MaterialDialog.ListCallbackSingleChoice
{
  final MapsActivity activity;
  final Field field;
  final TextView valueTv;
  
  MapsActivitySelectFieldCallback(MapsActivity paramMapsActivity, Field paramField, TextView paramTextView)
  {
    this.activity = paramMapsActivity;
    this.field = paramField;
    this.valueTv = paramTextView;
  }
  
  public boolean onSelection(MaterialDialog paramMaterialDialog, View paramView, int paramInt, CharSequence paramCharSequence)
  {
    // The dialog position indexes getField_values() directly, so the items shown must follow that
    // order.
    FieldValue localFieldValue = (FieldValue)this.field.getField_values().get(paramInt);
    // A value with id -1 removes this field's filter instead of adding one.
    if (localFieldValue.getId() != -1)
    {
      SearchField localSearchField = new SearchField();
      localSearchField.setField_id(this.field.getId());
      localSearchField.setField_value_id(localFieldValue.getId());
      SearchParameters.getInstance().addSearchField(localSearchField);
    }
    else
    {
      SearchParameters.getInstance().removeSearchField(this.field);
    }
    // The label shows the picked item text, including for the -1 entry.
    this.valueTv.setText(this.activity.getString(R.string.twoValue, new String[] { this.field.getName(), paramCharSequence.toString() }));
    this.activity.connection();
    return true;
  }
}
