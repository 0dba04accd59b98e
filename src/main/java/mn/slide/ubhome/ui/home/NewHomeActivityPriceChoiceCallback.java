/*
 * Applies a price choice from a single-choice dialog. The chosen text goes into the label. The
 * matching MinMaxPrice, or null for the first entry, is stored both in the application and as a
 * ValuePrice in SearchParameters, and then connection() runs.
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

class NewHomeActivityPriceChoiceCallback implements MaterialDialog.ListCallbackSingleChoice {
    final NewHomeActivity activity;
    final TextView valueTv;

    NewHomeActivityPriceChoiceCallback(NewHomeActivity newHomeActivity, TextView textView) {
        this.activity = newHomeActivity;
        this.valueTv = textView;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View itemView, int position, CharSequence text) {
        this.valueTv.setText(this.activity.getString(R.string.price_label, text));
        // the first entry clears the price filter
        if (position != 0) {
            // The dialog position indexes singleTonInfo.getPrice() directly, so the list must be
            // shown in that order: position 2 copies the min and max of getPrice().get(2).
            MinMaxPrice minMaxPrice = this.activity.singleTonInfo.getPrice().get(position);
            ValuePrice valuePrice = new ValuePrice();
            valuePrice.setFrom(minMaxPrice.getMin());
            valuePrice.setTo(minMaxPrice.getMax());
            UbHomeApplication.getInstance().setSelectedPrice(minMaxPrice);
            SearchParameters.getInstance().setPrice(valuePrice);
        } else {
            UbHomeApplication.getInstance().setSelectedPrice(null);
            SearchParameters.getInstance().setPrice(null);
        }
        this.activity.connection();
        // Returning true lets the dialog accept the selection.
        return true;
    }
}
