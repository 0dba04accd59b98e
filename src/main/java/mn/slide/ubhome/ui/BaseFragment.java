/*
 * Gives fragments a shared API connection from ServiceClient and the same font-styled OK dialog as
 * BaseActivity.
 */
package mn.slide.ubhome.ui;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;

public class BaseFragment extends Fragment {

    protected UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);

    /**
     * getActivity supplies the dialog's context, so the fragment must be attached when this is
     * called.
     */
    public void messageDialog(String message) {
        new MaterialDialog.Builder(getActivity())
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .content(message)
                .positiveText(R.string.txt_ok)
                .show();
    }
}
