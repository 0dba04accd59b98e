package mn.slide.ubhome.ui.home;

import android.view.View;

class MapsActivityNavigationClickListener
  implements View.OnClickListener
{
  final MapsActivity activity;
  
  MapsActivityNavigationClickListener(MapsActivity paramMapsActivity)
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
