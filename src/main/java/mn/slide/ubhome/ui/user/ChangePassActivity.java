/*
 * Lets a signed-in user change their password. After the layout is set, init adds a toolbar whose
 * back arrow finishes the screen, gives the title a custom font and hides the loader. Pressing the
 * button, or the enter, done or search key in the confirm field, hides the keyboard, checks the
 * three fields and sends updatePass. A 200 reply closes the screen with a toast, and any other
 * reply or a failure is reported while the screen stays open.
 */
package mn.slide.ubhome.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.TypefaceSpan;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class ChangePassActivity extends BaseActivity {

    @ViewById
    EditText oldpasswordEditText;

    @ViewById
    EditText newpasswordEditText;
    @ViewById
    EditText trypasswordEditText;
    @ViewById
    ScrollView loginView;

    @ViewById
    LinearLayout loaderView;
    @ViewById
    Button loginButton;
    @ViewById
    Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // Both calls make the toolbar show the up arrow; its click is handled below by finishing
        // rather than by parent navigation.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SpannableString s = new SpannableString("Нууц үг солих");
        // The span covers the whole title, from 0 to its length, with the bold typeface.
        s.setSpan(new TypefaceSpan(this,"Mogul-Magistral-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);

        // The loader starts hidden and is shown only while a request runs.
        loaderView.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard on every press, before any validation.
     */
    @Click
    void loginButton() {
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                trypasswordEditText.getWindowToken(), 0);
        // Validation order is all three fields non-blank after trimming, then new equal to confirm
        // after trimming; for example, new "abc " and confirm " abc" pass and "abc" is sent.
        // Failing either check shows a snackbar and sends nothing.
        if (oldpasswordEditText.getText().toString().trim().length() > 0 && newpasswordEditText.getText().toString().trim().length() > 0 && trypasswordEditText.getText().toString().trim().length() > 0) {
            if (newpasswordEditText.getText().toString().trim().equals(trypasswordEditText.getText().toString().trim())) {
                // The loader covers the form until a callback hides it on success, error or
                // failure.
                loaderView.setVisibility(View.VISIBLE);
                // Sends the trimmed old and new values rather than the raw text.
                Call<Void> call = connection.updatePass(oldpasswordEditText.getText().toString().trim(),newpasswordEditText.getText().toString().trim());
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        loaderView.setVisibility(View.GONE);
                        errorServer();
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        loaderView.setVisibility(View.GONE);
                        // Only 200 is success; any other code is parsed into an APIError and
                        // reported while the screen stays open.
                        if (response.code() == 200) {
                            Toast.makeText(ChangePassActivity.this, getString(R.string.pass_change_ok), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            errorServer(error);
                        }
                    }
                });

            } else {
                Snackbar.make(loginView, getString(R.string.same_password), Snackbar.LENGTH_LONG).show();

            }
        } else {
            Snackbar.make(loginView, getString(R.string.must_fill), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Handles editor actions only for the confirm field.
     */
    @EditorAction(R.id.trypasswordEditText)
    boolean onEditorActionsOnpassEditText(TextView v, int actionId,
                                          KeyEvent event) {
        // Enter key events and the done and search actions all submit; the event can be null for
        // IME actions, hence the null check.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    trypasswordEditText.getWindowToken(), 0);
            loginButton();

        }
        // Returns false so the action is not marked consumed and the default editor handling still
        // runs.
        return false;
    }
}
