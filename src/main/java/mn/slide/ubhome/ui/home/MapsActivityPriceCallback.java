/*
 * Handles a single-choice pick from the price list. It labels the price TextView with the picked
 * text, then stores the matching range in both the application's selected price and the
 * SearchParameters filter. Index 0 clears both instead, and the activity reloads.
 */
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
  
  MapsActivityPriceCallback(MapsActivity activity, TextView valueTv)
  {
    this.activity = activity;
    this.valueTv = valueTv;
  }
  
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
  {
    this.valueTv.setText(this.activity.getString(R.string.priceFilter, text));
    // Index 0 clears the filter; any other index reads the same position in singleTonInfo's price
    // list, so the dialog's items must line up with that list, including its first slot.
    if (which != 0)
    {
      MinMaxPrice price = this.activity.singleTonInfo.getPrice().get(which);
      ValuePrice range = new ValuePrice();
      range.setFrom(price.getMin());
      range.setTo(price.getMax());
      UbHomeApplication.getInstance().setSelectedPrice(price);
      SearchParameters.getInstance().setPrice(range);
    }
    else
    {
      UbHomeApplication.getInstance().setSelectedPrice(null);
      SearchParameters.getInstance().setPrice(null);
    }
    this.activity.connection();
    // Returning true lets the dialog accept the choice.
    return true;
  }
}
