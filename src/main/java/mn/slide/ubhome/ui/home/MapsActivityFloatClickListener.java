/*
 * Click listener bound to one Field and its label TextView; a tap hands both to the activity's
 * initFloatDialog, so the dialog it opens gets that field and its label.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import mn.slide.ubhome.model.field.Field;

class MapsActivityFloatClickListener implements View.OnClickListener {

   final MapsActivity activity;
   final Field field;
   final TextView textView;

   MapsActivityFloatClickListener(MapsActivity activity, Field field, TextView textView) {
      this.activity = activity;
      this.field = field;
      this.textView = textView;
   }

   public void onClick(View v) {
      this.activity.initFloatDialog(this.field, this.textView);
   }
}
