/*
 * Runs when the save-search dialog's button is pressed and decides where notifications go. A saved
 * user's email goes straight to saveSearch. Otherwise an email input dialog opens, and its
 * callback checks the address before saving it.
 */
package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;
import android.text.InputType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class MapsActivitySaveSearchCallback
  implements MaterialDialog.SingleButtonCallback
{
  final MapsActivity activity;
  
  MapsActivitySaveSearchCallback(MapsActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Uses the signed-in user's email when it exists. Otherwise it asks for an address, and the
   * input callback saves it.
   */
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
  {
    // The user and the user's email must both be non-null to skip the prompt, and getSavedUser()
    // is called up to three times here.
    if ((this.activity.getSavedUser() != null) && (this.activity.getSavedUser().getEmail() != null)) {
      this.activity.saveSearch(this.activity.getSavedUser().getEmail());
    } else {
      // The input dialog uses an email keyboard with no hint and no prefilled text. It gets this
      // callback so the input handler can reach the activity.
      new MaterialDialog.Builder(this.activity).title("Мэдэгдэл хүлээж авах мэйл хаягаа оруулна уу").typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).input(null, null, new MapsActivitySaveSearchEmailCallback(this)).show();
    }
  }
}
