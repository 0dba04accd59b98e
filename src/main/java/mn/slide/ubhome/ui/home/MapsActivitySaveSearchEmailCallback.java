/*
 * Checks the address typed into the save-search email prompt and, when it is valid, passes it to
 * the activity's saveSearch. The activity is reached through the confirm callback that created
 * this object.
 */
package mn.slide.ubhome.ui.home;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.utils.Utils;

class MapsActivitySaveSearchEmailCallback
  implements MaterialDialog.InputCallback
{
  final MapsActivitySaveSearchCallback confirmCallback;
  
  MapsActivitySaveSearchEmailCallback(MapsActivitySaveSearchCallback confirmCallback)
  {
    this.confirmCallback = confirmCallback;
  }
  
  /**
   * Blank or invalid input only shows a message and saves nothing. A valid address is saved after
   * trimming.
   */
  public void onInput(MaterialDialog paramMaterialDialog, CharSequence paramCharSequence)
  {
    // Trimming happens before both checks, so input of only spaces, such as three spaces, counts
    // as blank. The input must be non-null, because toString() is called on it.
    if ((paramCharSequence.toString().trim().length() == 0) || (!Utils.isValidEmail(paramCharSequence.toString().trim()))) {
      this.confirmCallback.activity.messageDialog(this.confirmCallback.activity.getString(R.string.errorEmail));
    } else {
      this.confirmCallback.activity.saveSearch(paramCharSequence.toString().trim());
    }
  }
}
