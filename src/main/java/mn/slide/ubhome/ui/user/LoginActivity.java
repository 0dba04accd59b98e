/*
 * Runs the account screen: signing in by email and password or through the Facebook login button,
 * then showing the signed-in profile, a profile image upload, and, for business accounts, an agent
 * list. Every way in ends at userLogged, which asks the server for the current user and shows
 * either the logged-in view or the login form. The login form is shown through visibleLoginView,
 * which also drops the session cookie and the Facebook session. State is shared through the
 * application's session cookie, the saved user from setUser and getSavedUser, the prepared options
 * menu, and the image chooser fields. The chooser fields are kept across activity recreation.
 * Facebook results arrive only after init has created callbackManager, and the logout menu item
 * appears only once the options menu has been prepared.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import mn.slide.ubhome.GCMService;
import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ImageUploadClient;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.model.Logout;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SplashActivity;
import mn.slide.ubhome.ui.adapter.AgentAdapter;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.RobotoTabLayout;
import mn.slide.ubhome.view.widget.UserFieldView;
import mn.slide.ubhome.view.widget.UserFieldView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generated activity whose views, extras, beans and click handlers are bound by name; it also
 * receives image chooser callbacks from the upload flow started on the profile picture.
 */
@EActivity
public class LoginActivity extends BaseActivity implements ImageChooserListener {

    /**
     * Set by the caller; when true, every reply to userLogged also shows a snack asking the user
     * to sign in first.
     */
    @Extra
    boolean isLogin;
    @ViewById
    Toolbar toolbar;
    @ViewById
    ScrollView loginView;
    @ViewById
    EditText emailEditText, passEditText;
    @ViewById
    FrameLayout userLoggedView;
    @ViewById
    ImageView userImageView;
    @ViewById
    TextView emailTv;
    @ViewById
    LinearLayout userFieldLinear, loaderView;
    @ViewById
    ScrollView infoScroll;
    @ViewById
    ListView agentListView;
    @ViewById
    FloatingActionButton addAgentBtn;
    @Bean
    AgentAdapter agentAdapter;
    @ViewById
    RobotoTabLayout tabLayout;
    @ViewById
    FloatingActionMenu actionButton;
    @ViewById
    LoginButton loginFaceButton;
    @ViewById
    View mainView;


    /**
     * Path returned by the chooser's choose(); it is kept with chooserType in the saved state so
     * that reinitializeImageChooser can rebuild a chooser after the activity is recreated while
     * the camera or gallery is open.
     */
    private String filePath;
    private int chooserType;
    /**
     * Preference keys read by getRegistrationId from the preferences file returned by
     * getGCMPreferences.
     */
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    private ImageChooserManager imageChooserManager;
    /**
     * Built in initFacebookLoginButton during init; onActivityResult forwards every result to it
     * so the Facebook button's callback receives the login outcome.
     */
    CallbackManager callbackManager;
    /**
     * Captured in onPrepareOptionsMenu; it stays null until the framework prepares the menu, and
     * visibleLoggedView and the logout handler check for that before changing items.
     */
    Menu menu;

    /**
     * Starts a chooser with request code 291, the same code onActivityResult matches to hand the
     * result back. Old files are cleared on this path only, not in takePicture.
     */
    final void chooseImage() {
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.clearOldFiles();
        try {
            // The returned path is stored so that a recreated activity can reinitialize the
            // chooser with it. Any exception is only printed, so a failed launch leaves the screen
            // unchanged.
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chooser after recreation using the chooserType and filePath restored in
     * onCreate. Without this, submit in onActivityResult would run on a null manager.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }

    /**
     * Offers a list of two sources: index 1 opens chooseImage, and any other index, such as 0,
     * opens takePicture.
     */
    private void showList() {
        new MaterialDialog.Builder(this)
                .items(R.array.dialog_list)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 1) {
                            chooseImage();
                        } else {
                            takePicture();
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as chooseImage but with request code 294; onActivityResult accepts either code.
     */
    final void takePicture() {
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void addAgentBtn() {
        // The result comes back under AGENT_RESULT, and an OK result reloads the agent list in
        // onActivityResult.
        startActivityForResult(new Intent(this, CreateAgentActivity_.class), Constants.AGENT_RESULT);
    }

    @Click
    void changePassBtn(){
        // Closes the floating menu first so it is not left open behind the new screen; no result
        // is expected back.
        actionButton.close(true);
        startActivity(new Intent(this,ChangePassActivity_.class));
    }

    @Click
    void forgetPassButton() {
        new MaterialDialog.Builder(this)
                .title(R.string.email)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (input.toString().trim().length() != 0 && Utils.isValidEmail(input.toString().trim())) {

                            connection.forgetPass(input.toString().trim()).enqueue(new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    if (response.isSuccess()) {
                                        messageDialog(getString(R.string.forget_pass_content));
                                    } else {
                                        // A non-success reply is parsed into an APIError so that
                                        // the server's own message can be shown.
                                        APIError error = ErrorUtils.parseError(response);
                                        errorServer(error);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    errorServer();
                                }
                            });
                        } else {
                            messageDialog(getString(R.string.login_invalid_email));
                        }
                    }
                }).show();
    }

    /**
     * Returns this app's versionCode, which getRegistrationId compares with the version stored
     * beside the registration ID.
     */
    protected int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    protected SharedPreferences getGCMPreferences() {
        // Reads the preferences file named after SplashActivity's simple class name, so the stored
        // registration ID is the one written under that name.
        return getSharedPreferences(SplashActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Yields an empty string when no ID is stored or when the stored app version differs from the
     * running one. For example, an ID saved at version 7 read by version 8 gives "". The result is
     * sent as the token in logoutButton.
     */
    protected String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences();
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            registrationId = "";
        } else {
            // Check if app was updated; if so, it must clear the registration ID
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }
        }
        return registrationId;
    }


    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // initToolbar is called again with -1 after each login, logout and status check; the
        // meaning of its second argument is defined in BaseActivity.
        initToolbar(toolbar, 1);
        setTitle("");
        // This must run here, before any activity result arrives, because onActivityResult
        // forwards results to callbackManager, which is created inside this call.
        initFacebookLoginButton();
        // The isLogout flag is set to true by a successful logout, which also stores empty EMAIL
        // and PASSWORD values. In that case those stored values are copied back into the fields,
        // skipping any null.
        if (Utils.getPrefsBoolean(this, "isLogout")) {
            String email = Utils.getPrefsString(this, "EMAIL");
            String pass = Utils.getPrefsString(this, "PASSWORD");
            if (email != null) {
                emailEditText.setText(email);
            }
            if (pass != null) {
                passEditText.setText(pass);
            }
        }

        actionButton.setClosedOnTouchOutside(true);
        // mainView is visible only while the floating menu is open and is hidden again when the
        // menu closes.
        actionButton.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    mainView.setVisibility(View.VISIBLE);
                } else {
                    mainView.setVisibility(View.GONE);
                }
            }
        });

        // Decides from the server's answer, or from the saved user when offline, whether to show
        // the login form or the profile.
        userLogged();


    }

    void initFacebookLoginButton() {
        // The icon is scaled by 1.45 before being set as the left compound drawable. A 40x40
        // intrinsic size, for example, becomes 58x58 bounds. Explicit bounds are needed because
        // setCompoundDrawables does not size the drawable itself.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_facebook_letter_logo);
        float ration = 1.45f;
        drawable.setBounds(0, 0, ((int) (drawable.getIntrinsicWidth() * ration)),
                ((int) (drawable.getIntrinsicHeight() * ration)));
        loginFaceButton.setCompoundDrawables(drawable, null, null, null);
        loginFaceButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_11));
        loginFaceButton.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_50),
                getResources().getDimensionPixelSize(R.dimen.dp_17),
                0,
                getResources().getDimensionPixelSize(R.dimen.dp_44));

        // Email is requested together with the public profile; the success callback refuses the
        // login if email was among the denied permissions.
        loginFaceButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        callbackManager = CallbackManager.Factory.create();

        loginFaceButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Scans the permissions denied in this login for "email", ignoring case. If email
                // was denied, the Facebook session is logged out and a fixed message is shown.
                // Otherwise, or if nothing was denied, the access token is sent to the server.
                if (loginResult.getRecentlyDeniedPermissions() != null && loginResult.getRecentlyDeniedPermissions().size() > 0) {
                    boolean isEmail = false;
                    for (String ss : loginResult.getRecentlyDeniedPermissions()) {
                        if (ss.equalsIgnoreCase("email")) {
                            isEmail = true;
                            break;
                        }
                    }
                    if (isEmail) {
                        LoginManager.getInstance().logOut();
                        new MaterialDialog.Builder(LoginActivity.this)
                                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                                .content("Та мэйл хаягаа өгөхийг зөвшөөрөөгүй учир нэвтрэх боломжгүй")
                                .show();

                    } else {
                        loaderView.setVisibility(View.VISIBLE);
                        loginFacebook(loginResult.getAccessToken());
                    }

                } else {
                    loaderView.setVisibility(View.VISIBLE);
                    loginFacebook(loginResult.getAccessToken());
                }
            }

            // Cancel and error are ignored, so the screen stays as it was.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
    }

    /**
     * Rebuilds the info list from scratch, so repeated calls do not duplicate rows. One row is
     * added per non-null field in a fixed order: name, domain, website, address and three phones.
     * The name row's label depends on whether the type is "business", compared ignoring case.
     */
    void initInfoView(User user) {
        userFieldLinear.removeAllViews();
        if (user.getName() != null) {
            if (user.getType().equalsIgnoreCase("business")) {
                UserFieldView fieldView = UserFieldView_.build(this);
                fieldView.bind(getString(R.string.business_name), user.getName());
                userFieldLinear.addView(fieldView);
            } else {
                UserFieldView fieldView = UserFieldView_.build(this);
                fieldView.bind(getString(R.string.firstname), user.getName());
                userFieldLinear.addView(fieldView);
            }
        }
        if (user.getDomain() != null) {
            UserFieldView fieldView = UserFieldView_.build(this);
            // The domain is formatted through the subdomain string resource rather than shown raw.
            fieldView.bind(getString(R.string.user_domain), getString(R.string.subdomain, user.getDomain()));
            userFieldLinear.addView(fieldView);
        }
        if (user.getWebsite() != null) {
            UserFieldView fieldView = UserFieldView_.build(this);
            fieldView.bind(getString(R.string.user_website), user.getWebsite());
            userFieldLinear.addView(fieldView);
        }
        if (user.getAddress() != null) {
            UserFieldView fieldView = UserFieldView_.build(this);
            fieldView.bind(getString(R.string.user_address), user.getAddress());
            userFieldLinear.addView(fieldView);
        }
        if (user.getPhone() != null) {
            UserFieldView fieldView = UserFieldView_.build(this);
            fieldView.bind(getString(R.string.user_phone), user.getPhone());
            userFieldLinear.addView(fieldView);
        }

        if (user.getPhone2() != null) {
            UserFieldView fieldView = UserFieldView_.build(this);
            fieldView.bind(getString(R.string.user_phone2), user.getPhone2());
            userFieldLinear.addView(fieldView);
        }
        if (user.getPhone3() != null) {
            UserFieldView fieldView = UserFieldView_.build(this);
            fieldView.bind(getString(R.string.user_phone3), user.getPhone3());
            userFieldLinear.addView(fieldView);
        }
    }


    /**
     * On success the adapter's data is replaced with the returned list; failures and non-success
     * replies leave the list as it was.
     */
    void loadAgents() {
        connection.getAgentList().enqueue(new Callback<List<Agent>>() {
            @Override
            public void onResponse(Call<List<Agent>> call, Response<List<Agent>> response) {
                if (response.isSuccess()) {
                    agentAdapter.setAgents(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Agent>> call, Throwable t) {

            }
        });
    }

    @Click
    void loginButton() {
        hideKeyboard();
        // Checks run in order: a trimmed, non-empty and valid email first, then a non-empty
        // trimmed password. Only when both pass is the loader shown and the request sent.
        if (emailEditText.getText().toString().trim().length() != 0 && Utils.isValidEmail(emailEditText.getText().toString().trim())) {
            if (passEditText.getText().toString().trim().length() == 0) {
                messageDialog(getString(R.string.err_pass_required));
            } else {
                loaderView.setVisibility(View.VISIBLE);
                UserToken token = new UserToken();
                token.setEmail(emailEditText.getText().toString().trim());
                token.setPassword(passEditText.getText().toString().trim());

                connection.userLogin(token).enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // The first header named set-cookie, matched ignoring case, is cut at the
                        // first ";" and its leading part is saved as the session cookie. For
                        // example, "sid=abc; Path=/" saves "sid=abc". This happens before the
                        // status code is checked.
                        if (response != null && response.headers() != null && response.headers().size() > 0) {
                            for (String name : response.headers().names()) {
                                if (name != null && name.equalsIgnoreCase("set-cookie")) {
                                    String header = response.headers().get(name);
                                    if (header.split(";").length > 0) {
                                        UbHomeApplication.getInstance().saveSessionCookieLogin(header.split(";")[0]);
                                    }
                                    break;
                                }
                            }
                        }
                        loaderView.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            // A 200 reply can still mark the login as failed through is_failed;
                            // that case shows the wrong-password message instead of signing in.
                            if (response.body().getIs_failed() != null && response.body().getIs_failed()) {
                                messageDialog(getString(R.string.err_pass_error));
                            } else {
                                // On a real success the GCM service is started and the trimmed
                                // email is remembered. The user is then saved before userLogged
                                // re-fetches the account to switch the view.
                                Intent intent = new Intent(LoginActivity.this, GCMService.class);
                                startService(intent);
                                Utils.setPrefsString(LoginActivity.this, "EMAIL", emailEditText.getText().toString().trim());
                                Utils.setPrefsString(LoginActivity.this, "PASSWORD", null);
                                setUser(response.body());
                                initToolbar(toolbar, -1);
                                userLogged();
                            }
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            errorServer(error);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        loaderView.setVisibility(View.GONE);
                        errorServer();
                    }
                });
            }
        } else {
            messageDialog(getString(R.string.login_invalid_email));
        }
    }

    /**
     * Stores the Facebook token and user id in preferences, then exchanges them with the server
     * for a session. The session cookie is captured the same way as in loginButton.
     */
    void loginFacebook(AccessToken loginResult) {
        loaderView.setVisibility(View.VISIBLE);
        Utils.setPrefsString(this, "FBTOKEN", loginResult.getToken());
        Utils.setPrefsString(this, "FBUSERID", loginResult.getUserId());
        UserToken token = new UserToken();
        token.setAccess_token(loginResult.getToken());
        token.setUser_id(loginResult.getUserId());
        connection.fblogin(token).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response != null && response.headers() != null && response.headers().size() > 0) {
                    for (String name : response.headers().names()) {
                        if (name != null && name.equalsIgnoreCase("set-cookie")) {
                            String header = response.headers().get(name);
                            if (header.split(";").length > 0) {
                                UbHomeApplication.getInstance().saveSessionCookieLogin(header.split(";")[0]);
                            }
                            break;
                        }
                    }
                }
                // Only a 200 reply counts as success. Unlike password login, the user is not saved
                // here; userLogged fetches and saves it. Any other status, and any failure, logs
                // out of Facebook so the button returns to its signed-out state.
                if (response.code() == 200) {
                    Intent intent = new Intent(LoginActivity.this, GCMService.class);
                    startService(intent);
                    userLogged();
                } else {
                    LoginManager.getInstance().logOut();
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
                loaderView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                LoginManager.getInstance().logOut();
                loaderView.setVisibility(View.GONE);
                errorServer();
            }
        });

    }

    /**
     * Reached from the logout item with id 1, added in visibleLoggedView and handled in
     * onOptionsItemSelected. Both views are hidden behind the loader while the request runs.
     */
    void logoutButton() {
        new MaterialDialog.Builder(this)
                .content("Системээс гарах уу")
                .positiveText(R.string.positive_text)
                .negativeText(R.string.negative_text)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        loaderView.setVisibility(View.VISIBLE);
                        loginView.setVisibility(View.GONE);
                        userLoggedView.setVisibility(View.GONE);

                        Logout logout = new Logout();
                        // The device is identified by its ANDROID_ID. The token is the
                        // registration ID, which is empty if none is stored or the app version
                        // changed.
                        logout.setMac_address(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        logout.setDevice(1);
                        logout.setToken(getRegistrationId(LoginActivity.this));

                        connection.logout(logout).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // On 200 every trace of the session is cleared: cookie, saved
                                // user, menu items, Facebook session and stored credentials.
                                // isLogout is set to true so the next init refills the now-empty
                                // fields.
                                if (response.code() == 200) {
                                    UbHomeApplication.getInstance().logoutSessionCookie();
                                    setUser(new User());
                                    if (menu != null) {
                                        menu.clear();
                                    }
                                    LoginManager.getInstance().logOut();
                                    setTitle(getCustomFontString(R.string.title_login));
                                    Utils.setPrefsString(LoginActivity.this, "EMAIL", "");
                                    Utils.setPrefsString(LoginActivity.this, "PASSWORD", "");
                                    Utils.setPrefsBoolean(LoginActivity.this, "isLogout", true);
                                    initToolbar(toolbar, -1);
                                    emailEditText.setText("");
                                    passEditText.setText("");
                                    loaderView.setVisibility(View.GONE);
                                    loginView.setVisibility(View.VISIBLE);
                                    userLoggedView.setVisibility(View.GONE);
                                } else {
                                    // On a non-200 reply or a network failure the user stays
                                    // logged in, so the profile view is restored and the error is
                                    // shown.
                                    loaderView.setVisibility(View.GONE);
                                    loginView.setVisibility(View.GONE);
                                    userLoggedView.setVisibility(View.VISIBLE);
                                    APIError error = ErrorUtils.parseError(response);
                                    errorServer(error);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                loaderView.setVisibility(View.GONE);
                                loginView.setVisibility(View.GONE);
                                userLoggedView.setVisibility(View.VISIBLE);
                                errorServer();
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the Facebook callback manager first; the branches below handle this
        // activity's own request codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REGISTER_RESULT && resultCode == Activity.RESULT_OK) {
            userLogged();
        } else if (requestCode == Constants.UPDATE_RESULT && resultCode == Activity.RESULT_OK) {
            userLogged();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 291 || requestCode == 294)) {
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }
            imageChooserManager.submit(requestCode, data);
        } else if (requestCode == Constants.AGENT_RESULT && resultCode == Activity.RESULT_OK) {
            loadAgents();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before setContentView, ahead of inflating the layout
        // that contains the login button.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        // Restores the chooser state written in onSaveInstanceState; on a first start both fields
        // keep their defaults.
        if (savedInstanceState != null) {
            chooserType = savedInstanceState.getInt("chooserType");
            filePath = savedInstanceState.getString("filePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserType", chooserType);
        outState.putString("filePath", filePath);
    }


    @EditorAction(R.id.passEditText)
    boolean onEditorActionsOnpassEditText(TextView view, int actionId, KeyEvent event) {
        // The Enter key, or the keyboard's Done or Search action, hides the keyboard and submits
        // as if the login button were tapped. Returning false leaves the event unconsumed.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passEditText.getWindowToken(), 0);
            loginButton();
        }
        return false;
    }

    /**
     * Chooser callbacks are posted to the UI thread before the toast is shown; the reason passed
     * in is not displayed.
     */
    @Override
    public void onError(final String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this,
                        "Та зураг өгөх хүсэлтийг зөвшөөрөөгүй байна",
                        Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The original path is parsed as a URI and its path part is used. Files longer
                    // than 10383360 bytes, as measured by File.length, are refused with a message
                    // and nothing is uploaded.
                    File file = new File(Uri.parse(image.getFilePathOriginal()).getPath());
                    if (file.length() > 10383360) {
                        messageDialog("Зурагны хэмжээ 10 мб-с бага байх ёстой");
                    } else {
                        RequestParams params = new RequestParams();
                        try {
                            params.put("file", file);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A determinate dialog running from 0 to 100 tracks the upload and is
                        // dismissed on both success and failure.
                        final MaterialDialog dialog = new MaterialDialog.Builder(LoginActivity.this)
                                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                                .title("Зураг хуулж байна")
                                .progress(false, 100)
                                .show();

                        ImageUploadClient.post("user/upload_image",
                                params,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        dialog.dismiss();
                                        if (statusCode == 200) {
                                            // A 200 reply refreshes the account through
                                            // userLogged, which reloads the saved user and its
                                            // image.
                                            userLogged();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                                        dialog.dismiss();
                                        errorServer();
                                    }

                                    @Override
                                    public void onProgress(long bytesWritten, long totalSize) {
                                        super.onProgress(bytesWritten, totalSize);
                                        // The percentage is computed as 100*written/total, so 512
                                        // of 2048 bytes gives 25. The dialog is moved up by the
                                        // difference from its current value, and it is set
                                        // straight to 100 when every byte has been written.
                                        int progessVal = (int) ((100 * bytesWritten) / totalSize);
                                        if (bytesWritten == totalSize) {
                                            dialog.setProgress(100);
                                        } else {
                                            dialog.incrementProgress(progessVal - dialog.getCurrentProgress());
                                        }
                                    }
                                });
                    }
                } else {
                    errorSnack("Алдаа гарлаа та өөр зураг сонгоно уу");
                }

            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the logout item that visibleLoggedView adds to the menu.
        if (item.getItemId() == 1) {
            logoutButton();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so that the logout item can be added or cleared outside the menu
        // callbacks.
        this.menu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Click
    void registerButton() {
        // The keyboard is hidden before leaving the screen. An OK REGISTER_RESULT triggers
        // userLogged, so a new registration signs in without another tap.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passEditText.getWindowToken(), 0);
        startActivityForResult(new Intent(this, RegisterActivity_.class), Constants.REGISTER_RESULT);
    }

    @Click
    void updateBtn() {
        actionButton.close(true);
        Intent intent = new Intent(this, UpdateActivity_.class);
        // The isUpdate extra is set to true; an OK UPDATE_RESULT refreshes the account through
        // userLogged.
        intent.putExtra("isUpdate", true);
        startActivityForResult(intent, Constants.UPDATE_RESULT);
    }

    @Click
    void userImageView() {

        showList();
    }

    /**
     * When connected, the server's logged call decides: a 200 reply saves the user and shows the
     * profile, and any other status goes to the login view. On a network failure, or when offline,
     * a saved user with an email counts as logged in.
     */
    public void userLogged() {
        if (Utils.isConnected(this)) {
            loaderView.setVisibility(View.VISIBLE);
            ServiceClient.getInstance().getClient(UbHomeConnection.class).logged().enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    if (response.code() == 200) {
                        setUser(response.body());
                        visibleLoggedView();
                    } else {
                        visibleLoginView();
                    }

                    if (isLogin) {
                        successSnack("Та эхлээд нэвтэрнэ үү");
                    }
                    // The toolbar and loader are reset only on a reply. The failure branch only
                    // hides the loader.
                    initToolbar(toolbar, -1);
                    loaderView.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    if (getSavedUser() != null && getSavedUser().getEmail() != null) {
                        visibleLoggedView();
                    } else {
                        visibleLoginView();
                    }
                    loaderView.setVisibility(View.GONE);
                }
            });
        } else {
            if (getSavedUser() != null && getSavedUser().getEmail() != null) {
                visibleLoggedView();
            } else {
                visibleLoginView();
            }
        }
    }

    /**
     * The profile is filled from the saved user, not from a response, so setUser must run before
     * this on the online path. The logout item is added only if the menu has already been
     * prepared.
     */
    void visibleLoggedView() {
        loginView.setVisibility(View.GONE);
        userLoggedView.setVisibility(View.VISIBLE);
        final User user = getSavedUser();
        if (user != null && user.getEmail() != null && menu != null) {
            menu.clear();
            menu.add(30, 1, 0, R.string.title_logout)
                    .setIcon(R.drawable.ic_logout)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        emailTv.setText(user.getEmail());

        if (user.getImage() != null && user.getImage().length() > 0) {
            Glide.with(this)
                    .load(Constants.IMAGE_URL + user.getImage())
                    .into(userImageView);
        }
        // A "business" type, compared ignoring case, gets two tabs: info is selected first and the
        // agent list is second. Other types get only the info list and no tabs.
        if (user.getType().equalsIgnoreCase("business")) {
            setTitle(getCustomFontString(R.string.title_account_business));
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();

            // The first tab is added as selected. The custom tab views then replace the default
            // labels, with the info view marked selected to match.
            tabLayout.addTab(tabLayout.newTab().setText("Мэдээлэл"), true);
            tabLayout.addTab(tabLayout.newTab().setText("Агент"), false);

            TextView infoTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_item, null);
            infoTextView.setText("Мэдээлэл");
            infoTextView.setSelected(true);
            tabLayout.getTabAt(0).setCustomView(infoTextView);

            TextView agentTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_item, null);
            agentTextView.setText("Агент");
            tabLayout.getTabAt(1).setCustomView(agentTextView);

            infoScroll.setVisibility(View.VISIBLE);
            agentListView.setVisibility(View.GONE);
            addAgentBtn.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Reads the selected position from the layout. Position 0 shows the info
                    // scroll and the floating menu, and any other tab shows the agent list and its
                    // add button instead.
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        infoScroll.setVisibility(View.VISIBLE);
                        agentListView.setVisibility(View.GONE);
                        addAgentBtn.setVisibility(View.GONE);
                        actionButton.setVisibility(View.VISIBLE);
                    } else {
                        actionButton.setVisibility(View.GONE);
                        infoScroll.setVisibility(View.GONE);
                        agentListView.setVisibility(View.VISIBLE);
                        addAgentBtn.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            agentListView.setAdapter(agentAdapter);
            agentListView.setLongClickable(true);
            // A long press asks for confirmation and then deletes the agent by id; the row is
            // removed from the adapter only after a successful reply. Returning true consumes the
            // long press so the item click does not also fire.
            agentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new MaterialDialog.Builder(LoginActivity.this)
                            .content("Агентийг устгах")
                            .positiveText(getString(R.string.positive_text))
                            .negativeText(getString(R.string.negative_text))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    connection.deleteAgent(agentAdapter.getItem(position).getId()).enqueue(new Callback<Void>() {
                                        @Override
                                        public void onResponse(Call<Void> call, Response<Void> response) {
                                            if (response.isSuccess()) {
                                                agentAdapter.removeById(agentAdapter.getItem(position));
                                                UbHomeApplication.getInstance().successSnack("Амжилттай устгагдлаа");
                                            } else {
                                                APIError error = ErrorUtils.parseError(response);
                                                errorServer(error);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Void> call, Throwable t) {
                                            errorServer();
                                        }
                                    });
                                }
                            })
                            .show();
                    return true;
                }
            });

            // A tap opens the agent for editing under AGENT_RESULT; an OK result reloads the whole
            // list.
            agentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(LoginActivity.this, CreateAgentActivity_.class);
                    intent.putExtra("agent", agentAdapter.getItem(position));
                    startActivityForResult(intent, Constants.AGENT_RESULT);
                }
            });
            // Agents are loaded only for business accounts; the info rows are built for both
            // kinds.
            loadAgents();
            initInfoView(user);

        } else {
            setTitle(getCustomFontString(R.string.title_account));
            tabLayout.setVisibility(View.GONE);
            infoScroll.setVisibility(View.VISIBLE);
            agentListView.setVisibility(View.GONE);
            addAgentBtn.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            initInfoView(user);
        }
    }

    /**
     * Besides switching views, this drops the session cookie, logs out of Facebook and saves an
     * empty User. It therefore runs on every non-200 status reply and whenever no saved user with
     * an email exists.
     */
    void visibleLoginView() {
        UbHomeApplication.getInstance().logoutSessionCookie();
        LoginManager.getInstance().logOut();
        setUser(new User());
        loginView.setVisibility(View.VISIBLE);
        userLoggedView.setVisibility(View.GONE);
        setTitle(getCustomFontString(R.string.title_login));
    }
}
