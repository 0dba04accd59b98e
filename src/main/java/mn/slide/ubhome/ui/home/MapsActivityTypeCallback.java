package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityTypeCallback
  implements MaterialDialog.ListCallbackSingleChoice
{
  final MapsActivity activity;
  final TextView typeTv;
  
  MapsActivityTypeCallback(MapsActivity paramMapsActivity, TextView paramTextView)
  {
    this.activity = paramMapsActivity;
    this.typeTv = paramTextView;
  }
  
  /**
   * Any type change clears every filter first, including position 0, which sets a null type.
   * initFilterView() then rebuilds the filters before the search reruns.
   */
  public boolean onSelection(MaterialDialog paramMaterialDialog, View paramView, int paramInt, CharSequence paramCharSequence)
  {
    SearchParameters.getInstance().clearSearch();
    if (paramInt != 0) {
      // The position indexes getPropertyTypes() directly.
      SearchParameters.getInstance().setType(((PropertyType)this.activity.singleTonInfo.getPropertyTypes().get(paramInt)).getType());
    } else {
      SearchParameters.getInstance().setType(null);
    }
    this.typeTv.setText(paramCharSequence);
    this.activity.initFilterView();
    this.activity.connection();
    return true;
  }
}
