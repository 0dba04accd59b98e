/*
 * When a property type is picked, wipes every current search filter and sets the type: none for
 * index 0, otherwise the type at the same index in singleTonInfo's property types. It then updates
 * the label, rebuilds the filter views and reloads.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityTypeCallback
  implements MaterialDialog.ListCallbackSingleChoice
{
  final MapsActivity activity;
  final TextView typeTv;
  
  MapsActivityTypeCallback(MapsActivity activity, TextView typeTv)
  {
    this.activity = activity;
    this.typeTv = typeTv;
  }
  
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
  {
    // Cleared first so that filters chosen for the previous type are not sent with the new one.
    SearchParameters.getInstance().clearSearch();
    if (which != 0) {
      SearchParameters.getInstance().setType(this.activity.singleTonInfo.getPropertyTypes().get(which).getType());
    } else {
      SearchParameters.getInstance().setType(null);
    }
    this.typeTv.setText(text);
    // Rebuilt after the type is set, so the filter views match the new type.
    this.activity.initFilterView();
    this.activity.connection();
    return true;
  }
}
