package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.MinMaxPrice;
import mn.slide.ubhome.model.ValuePrice;
import mn.slide.ubhome.model.search.SearchParameters;

class MapsActivityPriceCallback
  implements MaterialDialog.ListCallbackSingleChoice
{
  final MapsActivity activity;
  final TextView valueTv;
  
  MapsActivityPriceCallback(MapsActivity paramMapsActivity, TextView paramTextView)
  {
    this.activity = paramMapsActivity;
    this.valueTv = paramTextView;
  }
  
  /**
   * Position 0 means no price and clears both the app-wide selected price and the search price.
   * Other positions index getPrice() directly, so the dialog items must follow that list's order.
   */
  public boolean onSelection(MaterialDialog paramMaterialDialog, View paramView, int paramInt, CharSequence paramCharSequence)
  {
    this.valueTv.setText(this.activity.getString(R.string.priceFilter, new Object[] { paramCharSequence }));
    if (paramInt != 0)
    {
      MinMaxPrice localMinMaxPrice = (MinMaxPrice)this.activity.singleTonInfo.getPrice().get(paramInt);
      ValuePrice localValuePrice = new ValuePrice();
      localValuePrice.setFrom(localMinMaxPrice.getMin());
      localValuePrice.setTo(localMinMaxPrice.getMax());
      UbHomeApplication.getInstance().setSelectedPrice(localMinMaxPrice);
      SearchParameters.getInstance().setPrice(localValuePrice);
    }
    else
    {
      UbHomeApplication.getInstance().setSelectedPrice(null);
      SearchParameters.getInstance().setPrice(null);
    }
    this.activity.connection();
    // Returning true lets the dialog accept the chosen item.
    return true;
  }
}
