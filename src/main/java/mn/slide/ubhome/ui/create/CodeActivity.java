/*
 * Runs a transparent, wrap-height screen that either returns a short code typed by the user or
 * signs the user in. Email/password login and Facebook login each post credentials, keep the
 * session cookie from the response, and then call userLogged. userLogged fetches the current user
 * and finishes with RESULT_OK and the user under "user". The code path instead finishes with
 * RESULT_OK and the code under "code". Facebook results arrive through onActivityResult into the
 * CallbackManager that init creates.
 */
package mn.slide.ubhome.ui.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;

import mn.slide.ubhome.GCMService;
import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.ComplexPreferences;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class CodeActivity extends BaseActivity
{
    /**
     * Created in init and fed by onActivityResult; the Facebook login button reports its result
     * through it.
     */
    CallbackManager callbackManager;
    @ViewById EditText emailEditText, passwordEditText, codeEditText;
    @ViewById Button loginButton, createButton;
    @ViewById LinearLayout loaderView;
    @ViewById LoginButton loginFaceButton;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout inflates a Facebook LoginButton, so the SDK is initialised before
        // setContentView.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_code);
        // getSavedUser reads from this store, so it depends on onCreate having run.
        complexPreferences = ComplexPreferences.getComplexPreferences(this, "UBHOME", Context.MODE_PRIVATE);
        // The width fills the screen while the height follows the content, and the transparent
        // background lets whatever is behind show around it.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Checks connectivity first, then the email, then the password. It shows one message and stops
     * at the first failure, and only valid input posts the trimmed credentials.
     */
    private void login()
    {
        if (!Utils.isConnected(CodeActivity.this))
        {
            messageDialog(getString(R.string.tryAgainSubTitle));
        }
        else
        {
            // An empty or malformed email is rejected before the password is checked.
            if (emailEditText.getText().toString().trim().length() == 0 || !Utils.isValidEmail(emailEditText.getText().toString().trim()))
                messageDialog(getString(R.string.errorEmail));
            else if (passwordEditText.getText().toString().trim().length() == 0)
                messageDialog(getString(R.string.errorPassword));
            else
            {
                loaderView.setVisibility(View.VISIBLE);
                UserToken userToken = new UserToken();
                userToken.setEmail(emailEditText.getText().toString().trim());
                userToken.setPassword(passwordEditText.getText().toString().trim());
                connection.userLogin(userToken).enqueue(new Callback<User>()
                {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response)
                    {
                        // The session cookie is stored before the status is checked, so it is kept
                        // even on error responses. Only the part before the first ';' is saved,
                        // e.g. "sid=abc; Path=/; HttpOnly" becomes "sid=abc".
                        if (response != null && response.headers() != null && response.headers().size() > 0)
                        {
                            for (String name : response.headers().names())
                                if (name != null && name.equalsIgnoreCase("set-cookie"))
                                {
                                    if (response.headers().get(name).split(";").length > 0)
                                        UbHomeApplication.getInstance().saveSessionCookieLogin(response.headers().get(name).split(";")[0]);
                                    // Stops after the first header named set-cookie, in any letter
                                    // case.
                                    break;
                                }
                        }
                        loaderView.setVisibility(View.GONE);
                        if (response.code() == 200)
                        {
                            // A 200 can still carry is_failed set to true, which shows the login
                            // error instead of continuing.
                            if (response.body().getIs_failed() != null && response.body().getIs_failed())
                                messageDialog(getString(R.string.error_login));
                            else
                            {
                                // Starts GCMService, then fetches the logged-in user so it can be
                                // returned.
                                Intent intent = new Intent(CodeActivity.this, GCMService.class);
                                startService(intent);
                                userLogged();
                            }
                        }
                        else
                        {
                            // Non-200 responses are parsed into an APIError for errorServer.
                            APIError error = ErrorUtils.parseError(response);
                            errorServer(error);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t)
                    {
                        // A network or parsing failure shows the generic server error.
                        errorServer();
                        loaderView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Click void createButton()
    {
        // Accepts 1 to 10 characters, at least one of them not blank, and returns the trimmed code
        // under "code".
        if (codeEditText.getText().toString().trim().length() >= 1 && codeEditText.getText().toString().length() <= 10)
        {
            // Hides the keyboard before the activity finishes.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(codeEditText.getWindowToken(), 0);
            Intent intent = new Intent();
            intent.putExtra("code", codeEditText.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else
        {
            messageDialog("Кодын урт 1-10 хооронд байх ёстой");
        }
    }

    /**
     * Overrides the base lookup to read the "USER" object from the "UBHOME" store opened in
     * onCreate.
     */
    @Override public User getSavedUser()
    {
        return complexPreferences.getObject("USER", User.class);
    }

    /**
     * Runs once the views are bound, which happens inside setContentView in onCreate. Besides
     * styling the Facebook button, it creates callbackManager and prefills the login fields.
     */
    @AfterViews void init()
    {
        Drawable d = getResources().getDrawable(R.drawable.ic_facebook_letter_logo);
        // получим размеры изображения
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        // зададим новые границы изображения
        d.setBounds(0, 0, (int) (w * 1.45f), (int) (h * 1.45f));

        // setCompoundDrawables uses the bounds set above exactly as they are, so the icon shows
        // scaled by 1.45 on each side; for example, a 40x40 icon becomes 58x58.
        loginFaceButton.setCompoundDrawables(d, null, null, null);
        loginFaceButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_11));
        loginFaceButton.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_17), 0, getResources().getDimensionPixelSize(R.dimen.dp_44));
        // Email is requested because the callback refuses to log in when that permission is
        // denied.
        loginFaceButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        callbackManager = CallbackManager.Factory.create();
        loginFaceButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // Login goes ahead unless "email" is among the recently denied permissions. When
                // it is denied, the Facebook session is logged out and a message says login is not
                // possible without the email address.
                if (loginResult.getRecentlyDeniedPermissions() != null && loginResult.getRecentlyDeniedPermissions().size() > 0)
                {
                    boolean emailPermission = false;
                    for (String permission : loginResult.getRecentlyDeniedPermissions())
                        if (permission.equalsIgnoreCase("email"))
                        {
                            emailPermission = true;
                            break;
                        }
                    if (!emailPermission)
                    {
                        loaderView.setVisibility(View.VISIBLE);
                        loginFacebook(loginResult.getAccessToken());
                    }
                    else
                    {
                        LoginManager.getInstance().logOut();
                        messageDialog("Та мэйл хаягаа өгөхийг зөвшөөрөөгүй учир нэвтрэх боломжгүй");
                    }
                }
                else
                {
                    loaderView.setVisibility(View.VISIBLE);
                    loginFacebook(loginResult.getAccessToken());
                }
            }

            // Cancelling, or an SDK error, does nothing: no message is shown and the loader is not
            // shown either.
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onError(FacebookException error)
            {
            }
        });
        // Prefills the fields from the "EMAIL" and "PASSWORD" preference strings.
        emailEditText.setText(Utils.getPrefsString(this, "EMAIL"));
        passwordEditText.setText(Utils.getPrefsString(this, "PASSWORD"));
    }

    @Click void loginButton()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
        login();
    }


    /**
     * Saves the Facebook token and user id to preferences, then posts them with the user id in the
     * password field. Unlike login, the cookie is kept only on a 200, and neither an is_failed
     * check nor a GCMService start comes before userLogged.
     */
    void loginFacebook(AccessToken accessToken)
    {
        loaderView.setVisibility(View.VISIBLE);
        Utils.setPrefsString(CodeActivity.this, "FBTOKEN", accessToken.getToken());
        Utils.setPrefsString(CodeActivity.this, "FBUSERID", accessToken.getUserId());
        UserToken userToken = new UserToken();
        userToken.setAccess_token(accessToken.getToken());
        userToken.setPassword(accessToken.getUserId());
        connection.fblogin(userToken).enqueue(new Callback<User>()
        {
            @Override
            public void onResponse(Call<User> call, Response<User> response)
            {
                if (response.code() == 200)
                {
                    if (response != null && response.headers() != null && response.headers().size() > 0)
                    {
                        for (String name : response.headers().names())
                            if (name != null && name.equalsIgnoreCase("set-cookie"))
                            {
                                if (response.headers().get(name).split(";").length > 0)
                                    UbHomeApplication.getInstance().saveSessionCookieLogin(response.headers().get(name).split(";")[0]);
                                break;
                            }
                    }
                    userLogged();
                }
                else
                {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
                loaderView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t)
            {
                loaderView.setVisibility(View.GONE);
                errorServer();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook SDK so the callback registered in init fires.
        // callbackManager is set during onCreate, before any result can arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @EditorAction(R.id.passwordEditText) boolean onEditorActionsOnpasswordEditText(TextView v, int actionId, KeyEvent keyEvent)
    {
        // The hardware Enter key, or the Done or Search IME action, submits the same way the login
        // button does.
        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
            login();
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        return false;
    }

    /**
     * Runs only when connected; otherwise it returns without sending a request or showing a
     * message. On a 200 the user is saved through setUser and returned under "user" with
     * RESULT_OK. Any other status, or a failure, just hides the loader and leaves the screen open.
     */
    public void userLogged()
    {
        if (Utils.isConnected(CodeActivity.this))
        {
            loaderView.setVisibility(View.VISIBLE);
            ServiceClient.getInstance().getClient(UbHomeConnection.class).logged().enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response)
                {
                    if (response.code() == 200)
                    {
                        setUser(response.body());
                        Intent intent = new Intent();
                        intent.putExtra("user", response.body());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    loaderView.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<User> call, Throwable t)
                {
                    loaderView.setVisibility(View.GONE);
                }
            });
        }
    }
}
