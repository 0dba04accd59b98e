/*
 * Applies a value chosen from a field's single-choice dialog. It adds a SearchField with the
 * chosen value id, or removes the field's search entry for the id -1 entry, then updates the
 * labels and calls connection().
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

class NewHomeActivitySelectChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
    final NewHomeActivity activity;
    final Field field;
    final TextView valueTv;

    NewHomeActivitySelectChoiceCallback(NewHomeActivity newHomeActivity, Field field, TextView textView) {
        this.activity = newHomeActivity;
        this.field = field;
        this.valueTv = textView;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View itemView, int position, CharSequence text) {
        // The position indexes the field's field_values directly, so the dialog list must follow
        // that order: position 1 reads field_values.get(1).
        FieldValue fieldValue = this.field.getField_values().get(position);
        // an id of -1 means no value is selected
        if (fieldValue.getId() != -1) {
            SearchField searchField = new SearchField();
            searchField.setField_id(this.field.getId());
            searchField.setField_value_id(fieldValue.getId());
            SearchParameters.getInstance().addSearchField(searchField);
        } else {
            SearchParameters.getInstance().removeSearchField(this.field);
        }
        // Only for the activity's defaultField is the header refreshed through initFilterView()
        // and filterTv given the same label as the row.
        if (this.activity.defaultField.getId().equals(this.field.getId())) {
            this.activity.initFilterView();
            this.activity.filterTv.setText(this.activity.getString(R.string.field_selected_value, this.field.getName(), text.toString()));
        }
        this.valueTv.setText(this.activity.getString(R.string.field_selected_value, this.field.getName(), text.toString()));
        this.activity.connection();
        // Returning true lets the dialog accept the selection.
        return true;
    }
}
