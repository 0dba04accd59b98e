/*
 * Lets the signed-in user edit their profile. init fills the form from getSavedUser() and shows
 * the business-only fields (address, website, domain) or hides them, depending on the account
 * type. registerButton checks the form with isComplete, builds a new User from the fields and
 * sends it with connection.userUpdate. The response callback then either shows a success dialog
 * that closes with RESULT_OK or passes the error to errorServer. The same business-type check runs
 * in init and in registerButton, so the fields shown match the fields sent. The loader view is
 * hidden at start, shown while the request runs, and hidden again on any response or failure.
 */
package mn.slide.ubhome.ui.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.ErrorUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class UpdateActivity extends BaseActivity {
    /**
     * Set from the "isUpdate" intent extra by UpdateActivity_.injectExtras_, which runs before
     * onCreate reaches setContentView.
     */
    @Extra
    boolean isUpdate;

    /**
     * Holds the company name for business accounts and the person's name otherwise; init switches
     * its floating label to match.
     */
    @ViewById
    MaterialEditText nameEd;

    @ViewById
    EditText addressEd;

    @ViewById
    EditText phoneNumberEd;
    @ViewById
    EditText phoneNumberEd1;
    @ViewById
    EditText phoneNumberEd2;
    /**
     * For business accounts this always starts with the domain_name_ubhome_first prefix, and only
     * the text after the prefix is sent as the domain.
     */
    @ViewById
    EditText ubhomeWebsiteEd;
    @ViewById
    EditText websiteEd;
    /**
     * Covers the form while the update request is in flight.
     */
    @ViewById
    LinearLayout loaderView;
    @ViewById
    Toolbar toolbar;

    /**
     * Called from UpdateActivity_.onViewChanged after every bound field is assigned, so the views
     * used here are already set.
     */
    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.profile_update));

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation arrow finishes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loaderView.setVisibility(View.GONE);

        nameEd.setText(getSavedUser().getName());
        phoneNumberEd.setText(getSavedUser().getPhone());
        phoneNumberEd1.setText(getSavedUser().getPhone2());
        phoneNumberEd2.setText(getSavedUser().getPhone3());
        // getSavedUser() and its type must be non-null here. Business accounts get the address,
        // website and domain fields; all other types hide them.
        if (getSavedUser().getType().equalsIgnoreCase("business")) {
            nameEd.setFloatingLabelText(getString(R.string.hint_company));
            addressEd.setVisibility(View.VISIBLE);
            websiteEd.setVisibility(View.VISIBLE);
            ubhomeWebsiteEd.setVisibility(View.VISIBLE);
            addressEd.setText(getSavedUser().getAddress());
            websiteEd.setText(getSavedUser().getWebsite());
            // TextUtils.isEmpty also treats null as empty. A saved domain "shop" shows as the
            // prefix followed by "shop"; a null or empty domain shows the prefix alone.
            if (!TextUtils.isEmpty(getSavedUser().getDomain()))
                ubhomeWebsiteEd.setText(getString(R.string.domain_name_ubhome_first) + getSavedUser().getDomain());
            else
                ubhomeWebsiteEd.setText(getString(R.string.domain_name_ubhome_first));
            // Keeps the fixed domain prefix from being edited away
            ubhomeWebsiteEd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // If an edit breaks the prefix, the whole text is reset to the bare prefix and
                    // anything typed after it is dropped. The cursor then moves to the end of the
                    // prefix. The setText call fires this listener again, but the new text starts
                    // with the prefix, so it does not loop.
                    if (!editable.toString().startsWith(getString(R.string.domain_name_ubhome_first))) {
                        ubhomeWebsiteEd.setText(getString(R.string.domain_name_ubhome_first));
                        ubhomeWebsiteEd.setSelection(getString(R.string.domain_name_ubhome_first).length());
                    }
                }
            });
        } else {
            ubhomeWebsiteEd.setVisibility(View.GONE);
            websiteEd.setVisibility(View.GONE);
            addressEd.setVisibility(View.GONE);
            nameEd.setFloatingLabelText(getString(R.string.hint_last_name_first_name));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In UpdateActivity_ this call triggers view binding and then init, so views are only
        // usable after it.
        setContentView(R.layout.activity_update);
    }

    @Click
    void registerButton() {
        // Hides the keyboard first so the validation dialog or the loader is not hidden behind it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressEd.getWindowToken(), 0);
        if (isComplete()) {
            loaderView.setVisibility(View.VISIBLE);

            // Builds a fresh User instead of changing the saved one, so only the fields set below
            // go into the request. Empty second and third phones are left unset.
            User user = new User();
            user.setPhone(phoneNumberEd.getText().toString().trim());
            user.setName(nameEd.getText().toString().trim());
            user.setPhone(phoneNumberEd.getText().toString().trim());
            if (phoneNumberEd1.getText().toString().length() > 0)
                user.setPhone2(phoneNumberEd1.getText().toString().trim());
            if (phoneNumberEd2.getText().toString().length() > 0)
                user.setPhone3(phoneNumberEd2.getText().toString().trim());
            user.setName(nameEd.getText().toString().trim());
            // Reads the account type from the saved user, not from the form, so the type sent
            // matches the fields init chose to show.
            if (getSavedUser().getType().equalsIgnoreCase("business")) {
                user.setType("business");
                user.setAddress(addressEd.getText().toString().trim());
                if (websiteEd.getText().toString().trim().length() > 0) {
                    if (!websiteEd.getText().toString().trim().startsWith("http://") && !websiteEd.getText().toString().trim().startsWith("https://"))
                        user.setWebsite("http://" + websiteEd.getText().toString().trim());
                    else
                        user.setWebsite(websiteEd.getText().toString().trim());
                }
                // The domain is the trimmed text after the prefix. With a prefix of P characters,
                // text made of the prefix plus "shop" gives substring(P, P+4) = "shop". A field
                // holding only the prefix sets no domain.
                if (ubhomeWebsiteEd.getText().toString().trim().length() > getString(R.string.domain_name_ubhome_first).length()) {
                    user.setDomain(ubhomeWebsiteEd.getText().toString().trim().substring(getString(R.string.domain_name_ubhome_first).length(), ubhomeWebsiteEd.getText().toString().trim().length()));
                }
            } else {
                // Non-business accounts are sent as "private" with no address, website or domain.
                user.setType("private");
            }

            connection.userUpdate(user).enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    loaderView.setVisibility(View.GONE);
                    // Only HTTP 200 counts as success. Any other code, including other 2xx codes,
                    // is parsed into an APIError and shown through errorServer.
                    if (response.code() == 200) {
                        // The dialog cannot be cancelled. Its button sets RESULT_OK and finishes,
                        // so the caller learns of the update only after the user closes it.
                        new MaterialDialog.Builder(UpdateActivity.this)
                                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                                .cancelable(false)
                                .content(R.string.update_success)
                                .positiveText(R.string.news_close)
                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    // Covers network failures and responses that could not be converted; no
                    // APIError is available here, so the no-argument errorServer is used.
                    loaderView.setVisibility(View.GONE);
                    errorServer();
                }
            });
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, showing one dialog; it returns true
     * only if every check passes. The name must be non-empty after trimming, and the website is
     * required only while it is visible. The main phone needs at least 8 characters, and the extra
     * phones must be empty or at least 8. For example, "1234567" (7 chars) in the main phone
     * fails, while an empty second phone passes.
     */
    boolean isComplete() {
        if (nameEd.getText().toString().trim().length() < 1) {
            messageDialog(getString(R.string.register_name_error));
        }  else if (websiteEd.getVisibility() == View.VISIBLE && websiteEd.getText().toString().trim().length() == 0) {
            messageDialog("Та веб сайтаа зөв оруулна уу");
        } else if (phoneNumberEd.getText().toString().trim().length() < 8) {
            // The field error marks which phone failed, while the dialog shows a general message.
            phoneNumberEd.setError(getString(R.string.invalid_phone_number_error));
            messageDialog(getString(R.string.messsage_general_exception));
        } else if (phoneNumberEd1.getText().toString().trim().length() > 0 && phoneNumberEd1.getText().toString().trim().length() < 8) {
            phoneNumberEd1.setError(getString(R.string.invalid_phone_number_error));
            messageDialog(getString(R.string.messsage_general_exception));
        } else if (phoneNumberEd2.getText().toString().trim().length() > 0 && phoneNumberEd2.getText().toString().trim().length() < 8) {
            phoneNumberEd2.setError(getString(R.string.invalid_phone_number_error));
            messageDialog(getString(R.string.messsage_general_exception));
        } else {
            return true;
        }
        return false;
    }

}
