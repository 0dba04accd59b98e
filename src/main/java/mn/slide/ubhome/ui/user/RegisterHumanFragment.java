/*
 * Collects registration details for a user of type "private", checks them on the device and sends
 * them to the server. Pressing register runs isComplete, which stops at the first failing rule
 * with a message dialog. Only when every rule passes does registerButton show the loader, build
 * the User and enqueue the request. The asynchronous callback hides the loader and branches on the
 * HTTP status: 400 means the email is taken, 200 stores the session cookie and email and closes
 * the host activity after a confirmation, and any other status goes to the application's
 * server-error handler.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.HttpURLConnection;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.BaseFragment;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment
public class RegisterHumanFragment extends BaseFragment {
  @ViewById
  EditText emailEditText;

  @ViewById
  EditText nameEd;

  @ViewById
  EditText phoneNumberEd;

  @ViewById
  EditText phoneNumberEd1;

  @ViewById
  EditText phoneNumberEd2;


  @ViewById
  EditText passEditText;

  @ViewById
  EditText trypassEditText;

  @ViewById
  LinearLayout loaderView;

  /**
   * Runs after view binding; the loader stays hidden until a request is in flight.
   */
  @AfterViews
  void init() {
    loaderView.setVisibility(View.GONE);
  }

  /**
   * Checks run in a fixed order and only the first failure is reported, so fixing one field can
   * reveal the next message. Values are compared after trim(): the main phone needs at least 8
   * characters, e.g. " 1234567 " trims to 7 and fails while "12345678" passes. The two extra
   * phones may be empty, but if filled they also need 8. Both passwords must be non-empty and
   * equal after trimming.
   */
  boolean isComplete() {
    boolean isComplete = false;

    if (emailEditText.getText().toString().trim().length() == 0) {
      messageDialog(getString(R.string.cant_leave_empty_email));

    } else if (emailEditText.getText().toString().trim().length() > 0 && !Utils.isValidEmail(emailEditText.getText().toString().trim())) {
      messageDialog(getString(R.string.invalid_email));

    } else if (nameEd.getText().toString().trim().length() == 0) {
      messageDialog(getString(R.string.cant_leave_empty_companyname));

    } else if (phoneNumberEd.getText().toString().trim().length() < 8) {
      // Phone failures also set an inline error on the offending field, besides showing the
      // dialog.
      phoneNumberEd.setError(getString(R.string.too_short_phonenumber));
      messageDialog(getString(R.string.phonenumber_is_not_valid));

    } else if (phoneNumberEd1.getText().toString().trim().length() > 0 && phoneNumberEd1.getText().toString().trim().length() < 8) {
      phoneNumberEd1.setError(getString(R.string.too_short_phonenumber));
      messageDialog(getString(R.string.phonenumber_is_not_valid));

    } else if (phoneNumberEd2.getText().toString().trim().length() > 0 && phoneNumberEd2.getText().toString().trim().length() < 8) {
      phoneNumberEd2.setError(getString(R.string.too_short_phonenumber));
      messageDialog(getString(R.string.phonenumber_is_not_valid));

    } else if (passEditText.getText().toString().trim().length() < 1) {
      messageDialog(getString(R.string.notify_password_txt));

    } else if (trypassEditText.getText().toString().trim().length() < 1) {
      messageDialog(getString(R.string.notify_password_txt));

    } else if (trypassEditText.getText().toString().trim().length() >= 1 && passEditText.getText().toString().trim().length() >= 1 && !trypassEditText.getText().toString().trim().equals(passEditText.getText().toString().trim())) {
      messageDialog(getString(R.string.notify_password_not_same_txt));

    } else {
      isComplete = true;

    }
    return isComplete;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's container adds the returned view itself.
    return inflater.inflate(R.layout.fragment_tab_human_register, container, false);
  }

  @Click
  void registerButton() {
    if (isComplete()) {
      // Shown before the call and hidden again in both callback paths.
      loaderView.setVisibility(View.VISIBLE);
      User user = new User();
      user.setEmail(emailEditText.getText().toString().trim());
      user.setPassword(passEditText.getText().toString().trim());
      user.setPhone(phoneNumberEd.getText().toString().trim());
      // setPhone2 and setPhone3 are called only when the field has text.
      if (phoneNumberEd1.getText().toString().length() > 0) {
        user.setPhone2(phoneNumberEd1.getText().toString().trim());
      }
      if (phoneNumberEd2.getText().toString().length() > 0) {
        user.setPhone3(phoneNumberEd2.getText().toString().trim());
      }
      user.setName(nameEd.getText().toString().trim());
      user.setType("private");
      // The call runs asynchronously, so its callbacks may arrive after the view has been
      // destroyed.
      Call<User> requestLogin = connection.userRegister(user);
      requestLogin.enqueue(new Callback<User>() {
        @Override
        public void onResponse(Call<User> call, Response<User> response) {
          // Nothing is left to update once the screen has been left and its views are gone.
          if (getView() == null) return;
          loaderView.setVisibility(View.GONE);
          // A 400 is read as an already registered email, and the field is cleared for a new
          // entry.
          if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
            emailEditText.setText("");
            messageDialog(getString(R.string.email_exists));
          } else if (response.code() == HttpURLConnection.HTTP_OK) {
            // Without an activity nothing is stored and no dialog is shown, though the loader is
            // already hidden.
            if (getActivity() != null) {
              // Store the session cookie from the first Set-Cookie header
              if (response != null && response.headers() != null && response.headers().size() > 0) {
                for (String name : response.headers().names()) {
                  if (name != null && name.equalsIgnoreCase("set-cookie")) {
                    // Only the part before the first ';' is kept, e.g. "sid=abc; Path=/" gives
                    // "sid=abc". A value made only of semicolons splits to an empty array and is
                    // skipped.
                    if (response.headers().get(name).split(";").length > 0) {
                      UbHomeApplication.getInstance().saveSessionCookieLogin(response.headers().get(name).split(";")[0]);
                    }
                    // Header names compare case-insensitively, so "Set-Cookie" and "set-cookie"
                    // both match.
                    break;
                  }
                }
              }
              // Stores the trimmed email and passes null for the PASSWORD, FBTOKEN and FBUSERID
              // keys.
              Utils.setPrefsString(getActivity(), "EMAIL", emailEditText.getText().toString().trim());
              Utils.setPrefsString(getActivity(), "PASSWORD", null);
              Utils.setPrefsString(getActivity(), "FBTOKEN", null);
              Utils.setPrefsString(getActivity(), "FBUSERID", null);
              // The dialog cannot be cancelled by back or outside taps, so its button is the only
              // way out; it reports RESULT_OK to the caller and finishes the activity.
              new MaterialDialog.Builder(getActivity())
                      .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                      .cancelable(false)
                      .content(R.string.access_to_log_in)
                      .positiveText(R.string.ok_txt)
                      .onAny(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                          getActivity().setResult(Activity.RESULT_OK);
                          getActivity().finish();
                        }
                      })
                      .show();
            }
          } else {
            // Any other status is parsed into an APIError and handed to the application-wide
            // handler; the entered fields keep their contents.
            APIError apiError = ErrorUtils.parseError(response);
            UbHomeApplication.getInstance().errorServer(apiError);
          }

        }


        @Override
        public void onFailure(Call<User> call, Throwable t) {
          if (getView() == null) return;
          loaderView.setVisibility(View.GONE);
          messageDialog(getString(R.string.server_error));
        }
      });

    }
  }

}
