package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

class MapsActivity$22
  implements View.OnClickListener
{
  final MapsActivity activity;
  final TextView textView;
  
  MapsActivity$22(MapsActivity paramMapsActivity, TextView paramTextView)
  {
    this.activity = paramMapsActivity;
    this.textView = paramTextView;
  }
  
  /**
   * Opens the type dialog, the same action as MapsActivity$21, for this label.
   */
  public void onClick(View paramView)
  {
    this.activity.typeDialog(this.textView);
  }
}
