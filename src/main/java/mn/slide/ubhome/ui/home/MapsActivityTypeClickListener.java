package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

class MapsActivityTypeClickListener
  implements View.OnClickListener
{
  final MapsActivity activity;
  final TextView textView;
  
  MapsActivityTypeClickListener(MapsActivity paramMapsActivity, TextView paramTextView)
  {
    this.activity = paramMapsActivity;
    this.textView = paramTextView;
  }
  
  /**
   * Opens the type dialog, passing this label so it can show the chosen type.
   */
  public void onClick(View paramView)
  {
    this.activity.typeDialog(this.textView);
  }
}
