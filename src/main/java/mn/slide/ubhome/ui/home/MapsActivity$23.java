package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import mn.slide.ubhome.R;

class MapsActivity$23 implements View.OnClickListener {

   final MapsActivity activity;
   final TextView textView;

   MapsActivity$23(MapsActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   /**
    * Shows the deal-type chooser with activity.selection pre-checked. The selection is handled in
    * MapsActivity$23$1.
    */
   public void onClick(View v) {
      (new MaterialDialog.Builder(this.activity)).typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").items(R.array.deal_types).itemsCallbackSingleChoice(this.activity.selection, new MapsActivity$23$1(this)).show();
   }
}
