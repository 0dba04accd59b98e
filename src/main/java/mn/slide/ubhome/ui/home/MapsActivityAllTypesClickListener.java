package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

class MapsActivityAllTypesClickListener
  implements View.OnClickListener
{
  final MapsActivity activity;
  final TextView textView;
  
  MapsActivityAllTypesClickListener(MapsActivity activity, TextView textView)
  {
    this.activity = activity;
    this.textView = textView;
  }
  
  /**
   * Opens the type dialog, the same action as MapsActivityTypeClickListener, for this label.
   */
  public void onClick(View paramView)
  {
    this.activity.typeDialog(this.textView);
  }
}
