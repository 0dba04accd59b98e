/*
 * Opens the integer range dialog for one whole-number field when its chip is tapped. The chip's
 * label is passed along so the dialog can write the chosen range back into it.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import mn.slide.ubhome.model.field.Field;

class MapsActivityIntegerClickListener implements View.OnClickListener {

   final MapsActivity activity;
   final Field field;
   final TextView textView;

   MapsActivityIntegerClickListener(MapsActivity activity, Field field, TextView textView) {
      this.activity = activity;
      this.field = field;
      this.textView = textView;
   }

   /**
    * Whole-number field: opens the integer dialog, which writes into this label.
    */
   public void onClick(View v) {
      // v is unused. The field and label were fixed when the listener was built.
      this.activity.initIntegerDialog(this.field, this.textView);
   }
}
