/*
 * Click listener bound to one Field and its label TextView; a tap opens the activity's selection
 * dialog for that field, passing the label along with it.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import mn.slide.ubhome.model.field.Field;

class MapsActivitySelectClickListener implements View.OnClickListener {

   final MapsActivity activity;
   final Field field;
   final TextView textView;

   MapsActivitySelectClickListener(MapsActivity activity, Field field, TextView textView) {
      this.activity = activity;
      this.field = field;
      this.textView = textView;
   }

   public void onClick(View v) {
      this.activity.initSelectDialog(this.field, this.textView);
   }
}
