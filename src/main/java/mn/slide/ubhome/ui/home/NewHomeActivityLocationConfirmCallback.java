/*
 * Runs when the location dialog is confirmed. It copies the tom, jerry and nibble spinner choices
 * into the SearchParameters singleton and writes a matching label into tomTv. It then shows v_view
 * and clearBtn and calls connection(). Spinner visibility, set by the Tom and Jerry selection
 * listeners, decides how many levels are read. Id -1 marks the "all" entries those listeners
 * insert.
 */
package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.view.MaterialSpinner;

class NewHomeActivityLocationConfirmCallback implements MaterialDialog.SingleButtonCallback {
   final NewHomeActivity activity;
   final MaterialSpinner jerrySpinner;
   final MaterialSpinner tomSpinner;
   final MaterialSpinner nibbleSpinner;

   NewHomeActivityLocationConfirmCallback(NewHomeActivity activity, MaterialSpinner jerrySpinner, MaterialSpinner tomSpinner, MaterialSpinner nibbleSpinner) {
      this.activity = activity;
      this.jerrySpinner = jerrySpinner;
      this.tomSpinner = tomSpinner;
      this.nibbleSpinner = nibbleSpinner;
   }

   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
      // A visible jerry spinner means the selected Tom has jerries. Hidden spinners keep their old
      // adapters, so they are never read.
      if(this.jerrySpinner.getVisibility() == View.VISIBLE) {
         SearchParameters.getInstance().setTom_id(((Tom)this.tomSpinner.getSelectedItem()).getId());
         SearchParameters.getInstance().setJerry_id(null);
         SearchParameters.getInstance().setNibble_id(null);
         // Id -1 is the "all" entry and is never stored as a jerry or nibble id; ids from an
         // earlier choice were cleared just above.
         if(((Jerry)this.jerrySpinner.getSelectedItem()).getId() != -1) {
            SearchParameters.getInstance().setJerry_id(((Jerry)this.jerrySpinner.getSelectedItem()).getId());
            // A nibble id is only stored under a real Jerry, and only when the nibble spinner is
            // visible and not on its "all" entry.
            if(this.nibbleSpinner.getVisibility() == View.VISIBLE && ((Nibble)this.nibbleSpinner.getSelectedItem()).getId() != -1) {
               SearchParameters.getInstance().setNibble_id(((Nibble)this.nibbleSpinner.getSelectedItem()).getId());
            }
         }

         // With a real nibble selected, slashtextNibble gets the tom, jerry and nibble names.
         // Otherwise bairshilReplace gets the tom and jerry names, including when the Jerry is the
         // "all" entry, whose placeholder name then appears in the label.
         if(this.nibbleSpinner.getVisibility() == View.VISIBLE && ((Nibble)this.nibbleSpinner.getSelectedItem()).getId() != -1) {
            this.activity.tomTv.setText(this.activity.getString(R.string.slashtextNibble, ((Tom)this.tomSpinner.getSelectedItem()).getName(), ((Jerry)this.jerrySpinner.getSelectedItem()).getName(), ((Nibble)this.nibbleSpinner.getSelectedItem()).getName()));
         } else {
            this.activity.tomTv.setText(this.activity.getString(R.string.bairshilReplace, ((Tom)this.tomSpinner.getSelectedItem()).getName(), ((Jerry)this.jerrySpinner.getSelectedItem()).getName()));
         }
      } else {
         // The Tom has no jerries here, so only its id is kept and both lower levels are cleared,
         // undoing any earlier deeper choice.
         SearchParameters.getInstance().setTom_id(((Tom)this.tomSpinner.getSelectedItem()).getId());
         SearchParameters.getInstance().setJerry_id(null);
         SearchParameters.getInstance().setNibble_id(null);
         this.activity.tomTv.setText(((Tom)this.tomSpinner.getSelectedItem()).getName());
      }

      this.activity.v_view.setVisibility(View.VISIBLE);
      this.activity.clearBtn.setVisibility(View.VISIBLE);
      this.activity.connection();
   }
}
