/*
 * Handles a pick from a field whose values form a fixed list. A value with a real id adds a
 * SearchField with that value id to SearchParameters, and the value with id -1 removes the field's
 * filter. Then the label shows the field name and the picked text, and the activity reloads.
 */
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
  
  MapsActivitySelectFieldCallback(MapsActivity activity, Field field, TextView valueTv)
  {
    this.activity = activity;
    this.field = field;
    this.valueTv = valueTv;
  }
  
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
  {
    // which indexes field_values directly, so the dialog's items must come from that list in the
    // same order.
    FieldValue fieldValue = this.field.getField_values().get(which);
    if (fieldValue.getId() != -1)
    {
      SearchField searchField = new SearchField();
      searchField.setField_id(this.field.getId());
      searchField.setField_value_id(fieldValue.getId());
      SearchParameters.getInstance().addSearchField(searchField);
    }
    else
    {
      SearchParameters.getInstance().removeSearchField(this.field);
    }
    // The label is updated in both cases, so picking the -1 value still shows its text.
    this.valueTv.setText(this.activity.getString(R.string.twoValue, this.field.getName(), text.toString()));
    this.activity.connection();
    return true;
  }
}
