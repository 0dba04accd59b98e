package mn.slide.ubhome.ui.home;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class MapsActivitySaveSearchCallback
  implements MaterialDialog.SingleButtonCallback
{
  final MapsActivity activity;
  
  MapsActivitySaveSearchCallback(MapsActivity paramMapsActivity)
  {
    this.activity = paramMapsActivity;
  }
  
  /**
   * Uses the signed-in user's email when it exists. Otherwise it asks for an address, and the
   * input callback saves it.
   */
  public void onClick(@NonNull MaterialDialog paramMaterialDialog, @NonNull DialogAction paramDialogAction)
  {
    if ((this.activity.getUser_2() != null) && (this.activity.getUser_2().getEmail() != null)) {
      this.activity.saveSearch(this.activity.getUser_2().getEmail());
    } else {
      new MaterialDialog.Builder(this.activity).title("Мэдэгдэл хүлээж авах мэйл хаягаа оруулна уу").typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").inputType(32).input(null, null, new MapsActivitySaveSearchEmailCallback(this)).show();
    }
  }
}
