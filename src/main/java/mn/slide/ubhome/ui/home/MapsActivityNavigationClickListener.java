/*
 * Finishes the owning activity on any click of the view this listener is attached to.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class MapsActivityNavigationClickListener
  implements View.OnClickListener
{
  final MapsActivity activity;
  
  MapsActivityNavigationClickListener(MapsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
