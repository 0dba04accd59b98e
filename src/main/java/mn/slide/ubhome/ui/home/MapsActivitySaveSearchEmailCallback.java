package mn.slide.ubhome.ui.home;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.utils.Utils;

class MapsActivitySaveSearchEmailCallback
  implements MaterialDialog.InputCallback
{
  final MapsActivitySaveSearchCallback parent;
  
  MapsActivitySaveSearchEmailCallback(MapsActivitySaveSearchCallback param2)
  {
    this.parent = param2;
  }
  
  /**
   * Blank or invalid input only shows a message and saves nothing. A valid address is saved after
   * trimming.
   */
  public void onInput(MaterialDialog paramMaterialDialog, CharSequence paramCharSequence)
  {
    if ((paramCharSequence.toString().trim().length() == 0) || (!Utils.isValidEmail(paramCharSequence.toString().trim()))) {
      this.parent.activity.messageDialog(this.parent.activity.getString(R.string.errorEmail));
    } else {
      this.parent.activity.saveSearch(paramCharSequence.toString().trim());
    }
  }
}
