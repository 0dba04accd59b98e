/*
 * Opens a single-choice dialog of deal types when the deal label is tapped.
 * MapsActivityDealCallback receives this listener so it can reach both the activity and the label.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import mn.slide.ubhome.R;

class MapsActivityDealClickListener implements View.OnClickListener {

   final MapsActivity activity;
   /**
    * The label that MapsActivityDealCallback rewrites with the chosen deal name.
    */
   final TextView textView;

   MapsActivityDealClickListener(MapsActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   /**
    * Shows the deal-type chooser with activity.selection pre-checked. The selection is handled in
    * MapsActivityDealCallback.
    */
   public void onClick(View v) {
      (new MaterialDialog.Builder(this.activity)).typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").items(R.array.deal_types).itemsCallbackSingleChoice(this.activity.selection, new MapsActivityDealCallback(this)).show();
   }
}
