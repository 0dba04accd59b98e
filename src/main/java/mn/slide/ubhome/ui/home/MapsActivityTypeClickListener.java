/*
 * On click, opens the activity's type dialog and hands it the TextView given at construction.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

class MapsActivityTypeClickListener
  implements View.OnClickListener
{
  final MapsActivity activity;
  final TextView textView;
  
  MapsActivityTypeClickListener(MapsActivity activity, TextView textView)
  {
    this.activity = activity;
    this.textView = textView;
  }
  
  public void onClick(View view)
  {
    this.activity.typeDialog(this.textView);
  }
}
