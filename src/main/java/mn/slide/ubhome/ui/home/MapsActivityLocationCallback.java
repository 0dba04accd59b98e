package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.view.MaterialSpinner;

class MapsActivityLocationCallback
  implements MaterialDialog.SingleButtonCallback
{
  final MapsActivity activity;
  final MaterialSpinner jerrySpinner;
  final MaterialSpinner tomSpinner;
  final MaterialSpinner nibbleSpinner;
  final TextView textView;
  final ImageView clearButton;
  
  MapsActivityLocationCallback(MapsActivity activity, MaterialSpinner jerrySpinner, MaterialSpinner tomSpinner, MaterialSpinner nibbleSpinner, TextView textView, ImageView clearButton)
  {
    this.activity = activity;
    this.jerrySpinner = jerrySpinner;
    this.tomSpinner = tomSpinner;
    this.nibbleSpinner = nibbleSpinner;
    this.textView = textView;
    this.clearButton = clearButton;
  }
  
  /**
   * Reads the three spinners when the dialog is confirmed and resets the Jerry and Nibble ids
   * before setting any, so ids from an earlier confirmation cannot stay in SearchParameters.
   */
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
  {
    // A visible Jerry spinner means the Tom listener found Jerries for the chosen Tom; otherwise
    // only the Tom level applies.
    if (this.jerrySpinner.getVisibility() == View.VISIBLE)
    {
      SearchParameters.getInstance().setTom_id(((Tom)this.tomSpinner.getSelectedItem()).getId());
      SearchParameters.getInstance().setJerry_id(null);
      SearchParameters.getInstance().setNibble_id(null);
      // The -1 entry stores no Jerry or Nibble id; ids of an earlier choice were cleared just
      // above. A Nibble id is stored only under a specific Jerry.
      if (((Jerry)this.jerrySpinner.getSelectedItem()).getId() != -1)
      {
        SearchParameters.getInstance().setJerry_id(((Jerry)this.jerrySpinner.getSelectedItem()).getId());
        // Checks visibility as well as the id because the Jerry listener only hides the Nibble
        // spinner and leaves its old adapter and selection in place.
        if ((this.nibbleSpinner.getVisibility() == View.VISIBLE) && (((Nibble)this.nibbleSpinner.getSelectedItem()).getId() != -1)) {
          SearchParameters.getInstance().setNibble_id(((Nibble)this.nibbleSpinner.getSelectedItem()).getId());
        }
      }
      // The three-name label is used only for a specific Nibble; otherwise the Tom and Jerry names
      // are shown, the Jerry name being that of the -1 entry when it is picked.
      if ((this.nibbleSpinner.getVisibility() == View.VISIBLE) && (((Nibble)this.nibbleSpinner.getSelectedItem()).getId() != -1)) {
        this.activity.tomTv.setText(this.activity.getString(R.string.slashtextNibble, new String[] { ((Tom)this.tomSpinner.getSelectedItem()).getName(), ((Jerry)this.jerrySpinner.getSelectedItem()).getName(), ((Nibble)this.nibbleSpinner.getSelectedItem()).getName() }));
      } else {
        this.activity.tomTv.setText(this.activity.getString(R.string.bairshilReplace, new String[] { ((Tom)this.tomSpinner.getSelectedItem()).getName(), ((Jerry)this.jerrySpinner.getSelectedItem()).getName() }));
      }
    }
    else
    {
      SearchParameters.getInstance().setTom_id(((Tom)this.tomSpinner.getSelectedItem()).getId());
      SearchParameters.getInstance().setJerry_id(null);
      SearchParameters.getInstance().setNibble_id(null);
      // This branch writes to the TextView passed in, while the branch above writes to
      // activity.tomTv.
      this.textView.setText(((Tom)this.tomSpinner.getSelectedItem()).getName());
    }
    // Runs for both branches, once the ids are stored.
    this.activity.animateToTomAndJerry();
    this.activity.v_view.setVisibility(View.VISIBLE);
    this.clearButton.setVisibility(View.VISIBLE);
    this.activity.connection();
  }
}
