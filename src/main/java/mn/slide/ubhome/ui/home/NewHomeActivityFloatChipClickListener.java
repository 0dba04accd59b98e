/*
 * Stores one chip's field and label at construction, so a later click opens the float dialog for
 * that same field and label.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import mn.slide.ubhome.model.field.Field;

/**
 * Opens the float dialog for this chip's field, passing its TextView.
 */
class NewHomeActivityFloatChipClickListener implements View.OnClickListener {
   final NewHomeActivity activity;
   final Field field;
   /**
    * The chip's label view, passed to the dialog on each click.
    */
   final TextView textView;

   NewHomeActivityFloatChipClickListener(NewHomeActivity activity, Field field, TextView textView) {
      this.activity = activity;
      this.field = field;
      this.textView = textView;
   }

   public void onClick(View view) {
      this.activity.initFloatDialog(this.field, this.textView);
   }
}
