package mn.slide.ubhome.ui.home;

import android.view.View;

class MapsActivity$1
  implements View.OnClickListener
{
  final MapsActivity activity;
  
  MapsActivity$1(MapsActivity paramMapsActivity)
  {
    this.activity = paramMapsActivity;
  }
  
  /**
   * Ends this activity, returning to whatever screen lies beneath it.
   */
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
