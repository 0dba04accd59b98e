/*
 * Drives the account screens under Robolectric. startLogin() builds LoginActivity_ and waits until
 * either its signed-in view or its login view shows with the loader gone. Screens it starts, such
 * as register, update, change password and create agent, are built from the intents it recorded
 * and filled in, and their results are handed back with receiveResult. Effects on the server are
 * checked through a UbHomeConnection from ServiceClient, and the session cookie is read and
 * changed through UbHomeApplication. Because answers arrive asynchronously, the helpers poll for
 * dialogs, snackbars, finishing screens and uploads, and emails built from System.nanoTime() stay
 * unique across runs.
 */
package mn.slide.ubhome.ui.user;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.settle;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;

import java.io.File;
import java.util.concurrent.Callable;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ubhome.server.UbHomeServer;

/**
 * The account jobs (jobs.md 25-35) from LoginActivity_ and the screens it starts, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A client for checking server state directly, created again in setUp for each test.
     */
    private UbHomeConnection connection;

    @Before
    public void setUp() throws Exception {
        UbHomeServer.shared();
        cacheInfo();
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
        // Declares the ads identifier service action unbindable, so any bind to it is refused in
        // the test environment.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void registerPersonAndCompany() throws Exception {
        LoginActivity login = startLogin(false);
        login.findViewById(R.id.registerBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity_.class, started.intent).setup().get();
        RegisterHumanFragment human = fragment(register, RegisterHumanFragment.class);
        // Registration is tried first with a four-digit phone, which brings up the invalid-phone
        // dialog, and then with eight digits, which succeeds.
        String email = "p" + System.nanoTime() + "@example.com";
        fill(human.emailEditText, email, human.nameEd, "Бат", human.phoneNumberEd, "9911",
                human.passEditText, "secret1", human.trypassEditText, "secret1");
        human.getView().findViewById(R.id.registerButton).performClick();
        awaitDialog(register.getString(R.string.phonenumber_is_not_valid));
        human.phoneNumberEd.setText("99112233");
        human.getView().findViewById(R.id.registerButton).performClick();
        // Confirming the success dialog sets RESULT_OK and leaves no password in the prefs. Once
        // given the result, the login screen shows the new email as signed in.
        awaitDialog(register.getString(R.string.access_to_log_in)).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertNull(Utils.getPrefsString(register, "PASSWORD"));
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        awaitView(login, true);
        assertEquals(email, login.emailTv.getText().toString());

        // Left before the answer comes, the registration screen takes no harm from it.
        ActivityController<RegisterActivity_> left = Robolectric.buildActivity(RegisterActivity_.class, started.intent).setup();
        human = fragment(left.get(), RegisterHumanFragment.class);
        fill(human.emailEditText, "q" + System.nanoTime() + "@example.com", human.nameEd, "Бат", human.phoneNumberEd, "99112233",
                human.passEditText, "secret1", human.trypassEditText, "secret1");
        human.getView().findViewById(R.id.registerButton).performClick();
        // The screen is destroyed right after the click, and settle() lets the pending answer
        // arrive with no screen. The test only needs this not to throw.
        left.pause().stop().destroy();
        settle();

        register = Robolectric.buildActivity(RegisterActivity_.class, started.intent).setup().get();
        // Page 1 of the pager holds the company form. Reusing the person's email first brings up
        // the email-exists dialog.
        register.viewPager.setCurrentItem(1);
        RegisterCompanyFragment company = fragment(register, RegisterCompanyFragment.class);
        fill(company.emailEditText, email, company.nameEd, "Орон сууц ХХК", company.phoneNumberEd, "99001122",
                company.passEditText, "secret1", company.trypassEditText, "secret1");
        company.websiteEd.setText("homes.example");
        company.getView().findViewById(R.id.registerButton).performClick();
        awaitDialog(register.getString(R.string.email_exists));
        company.emailEditText.setText("c" + System.nanoTime() + "@example.com");
        company.getView().findViewById(R.id.registerButton).performClick();
        awaitDialog(register.getString(R.string.access_to_log_in)).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        awaitView(login, true);
        assertEquals("business", login.getSavedUser().getType());
        assertEquals("http://homes.example", login.getSavedUser().getWebsite());
        assertEquals(View.VISIBLE, login.tabLayout.getVisibility());
    }

    @Test
    public void logInByEmailShowsTheUserInTheDrawer() throws Exception {
        // The password secret1 used below is the one the signed-in user accepts. Clearing the
        // session cookie makes the login screen open signed out.
        User user = signIn("Бат");
        UbHomeApplication.getInstance().logoutSessionCookie();
        LoginActivity login = startLogin(false);
        login.emailEditText.setText(user.getEmail());
        login.passEditText.setText("wrong");
        login.findViewById(R.id.loginBtn).performClick();
        awaitDialog(login.getString(R.string.err_pass_error));

        login.passEditText.setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        awaitView(login, true);
        assertEquals(user.getEmail(), login.emailTv.getText().toString());
        assertNull(Utils.getPrefsString(login, "PASSWORD"));
        // The drawer built last is the outermost one, the one the toolbar opens.
        ViewGroup drawer = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        // The slider is the drawer's last child, and its account header shows the email.
        View slider = drawer.getChildAt(drawer.getChildCount() - 1);
        assertEquals(user.getEmail(), ((TextView) slider.findViewById(R.id.material_drawer_account_header_email)).getText().toString());
    }

    @Test
    public void facebookLoginSignsIn() throws Exception {
        LoginActivity login = startLogin(false);
        String fbUser = "fb" + System.nanoTime();
        // The user id in the access token becomes the account name: the saved email is that id
        // followed by @facebook.com.
        login.loginFacebook(new AccessToken("token-" + fbUser, "1234567890", fbUser, null, null, null, null, null));
        awaitView(login, true);
        assertEquals(fbUser + "@facebook.com", login.emailTv.getText().toString());
        assertEquals(fbUser + "@facebook.com", login.getSavedUser().getEmail());
    }

    @Test
    public void signedInViewIsRefreshedAndFallsBackWhenTheSessionIsGone() throws Exception {
        signIn("Бат");
        User changed = new User();
        changed.setName("Шинэ нэр");
        changed.setPhone("88112233");
        changed.setType("private");
        // The profile is changed on the server directly, so the signed-in screen must fetch it to
        // show the new name in its first field row.
        await(connection.userUpdate(changed));
        LoginActivity login = startLogin(true);
        assertEquals("Шинэ нэр", login.getSavedUser().getName());
        assertEquals("Шинэ нэр", ((TextView) login.userFieldLinear.getChildAt(0).findViewById(R.id.valueTv)).getText().toString());

        // Logging out through the client ends the session. A fresh screen then falls back to the
        // login view, and the saved user has no email.
        await(connection.logout(new mn.slide.ubhome.model.Logout()));
        login = startLogin(false);
        assertNull(login.getSavedUser().getEmail());
    }

    @Test
    public void updateProfile() throws Exception {
        signIn("Бат");
        LoginActivity login = startLogin(true);
        login.findViewById(R.id.updateInfoBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity_.class, started.intent).setup().get();
        assertEquals("Бат", update.nameEd.getText().toString());
        update.nameEd.setText("Дорж");
        // The second phone field is saved as the user's phone2.
        update.phoneNumberEd1.setText("88001122");
        update.findViewById(R.id.register_button).performClick();
        awaitDialog(update.getString(R.string.update_success)).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        awaitView(login, true);
        assertEquals("Дорж", login.getSavedUser().getName());
        assertEquals("88001122", login.getSavedUser().getPhone2());
    }

    @Test
    public void changePhotoUploadsThePickedImage() throws Exception {
        signIn("Бат");
        final LoginActivity login = startLogin(true);
        // Tapping the photo opens the source dialog, and pickImage chooses the gallery and
        // delivers an image. The wait ends once the saved user holds an image.
        login.userImageView.performClick();
        pickImage(login, null);
        waitUntil("the new photo", new Callable<Boolean>() {
            public Boolean call() {
                return login.getSavedUser().getImage() != null;
            }
        });
    }

    @Test
    public void changePassword() throws Exception {
        User user = signIn("Бат");
        LoginActivity login = startLogin(true);
        login.findViewById(R.id.changePassBtn).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity_.class, started).setup().get();
        // The new and repeated passwords differ at first, which brings up the same_password
        // snackbar. Once they match, the screen finishes, and a login with the new password
        // reports no failure.
        fill(change.oldpasswordEditText, "secret1", change.newpasswordEditText, "secret2",
                change.trypasswordEditText, "secret3");
        change.loginButton.performClick();
        awaitSnack(change, change.getString(R.string.same_password));

        change.trypasswordEditText.setText("secret2");
        change.loginButton.performClick();
        final ChangePassActivity screen = change;
        waitUntil("the screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        UserToken token = new UserToken();
        token.setEmail(user.getEmail());
        token.setPassword("secret2");
        assertNull(await(connection.userLogin(token)).body().getIs_failed());
    }

    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = startLogin(false);
        login.findViewById(R.id.forgotPassBtn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the input dialog with an address shows the forget_pass_content dialog.
        dialog.getInputEditText().setText("demo@example.com");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        awaitDialog(login.getString(R.string.forget_pass_content));
    }

    @Test
    public void businessUserManagesAgents() throws Exception {
        // Signs in as a business user, whose screen offers adding agents.
        signIn("Бат", "business");
        final LoginActivity login = startLogin(true);
        login.addAgentBtn.performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        ActivityController<CreateAgentActivity_> screen = Robolectric.buildActivity(CreateAgentActivity_.class, started.intent).setup();
        CreateAgentActivity create = screen.get();
        // Signed out meanwhile, the upload fails and says so.
        String session = UbHomeApplication.getInstance().getSession();
        UbHomeApplication.getInstance().logoutSessionCookie();
        create.userImageView.performClick();
        pickImage(create, null);
        awaitSnack(create, create.getString(R.string.network_error));
        // Restoring the saved cookie brings the session back for the upload that follows.
        UbHomeApplication.getInstance().saveSessionCookie(session);
        // Rebuilt while the picker is open, the screen still takes the picked image.
        create.userImageView.performClick();
        pickImage(create, screen);
        // recreate() replaced the activity, so the current instance is taken from the controller
        // before its fields are filled.
        create = screen.get();
        fill(create.nameEd, "Агент Болд", create.emailEd, "bold@example.com", create.phoneNumberEd, "99887766",
                create.phoneNumberEd1, "99001122");
        create.addAgentBtn.performClick();
        awaitResult(create);
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("the new agent", new Callable<Boolean>() {
            public Boolean call() {
                return login.agentAdapter.getCount() == 1;
            }
        });
        // The uploaded picture must reach the agent shown in the list.
        assertNotNull(login.agentAdapter.getItem(0).getImage());

        // Clicking a row opens the same create screen in edit mode, with the agent's fields filled
        // in.
        login.agentListView.performItemClick(null, 0, 0);
        started = shadowOf(login).getNextStartedActivityForResult();
        CreateAgentActivity edit = Robolectric.buildActivity(CreateAgentActivity_.class, started.intent).setup().get();
        assertEquals("Агент Болд", edit.nameEd.getText().toString());
        edit.nameEd.setText("Агент Дорж");
        // An emptied second phone must be saved as "" rather than keeping the old number.
        edit.phoneNumberEd1.setText("");
        edit.addAgentBtn.performClick();
        awaitResult(edit);
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("the edited agent", new Callable<Boolean>() {
            public Boolean call() {
                return "Агент Дорж".equals(login.agentAdapter.getItem(0).getName())
                        && login.agentAdapter.getItem(0).getImage() != null;
            }
        });
        assertEquals("", login.agentAdapter.getItem(0).getPhone2());

        // Confirming the long-click dialog deletes the agent, and both the list and the server's
        // agent list end up empty.
        login.agentListView.getOnItemLongClickListener().onItemLongClick(login.agentListView, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the agent to go", new Callable<Boolean>() {
            public Boolean call() {
                return login.agentAdapter.getCount() == 0;
            }
        });
        assertEquals(0, await(connection.getAgentList()).body().size());
    }

    @Test
    public void logoutClearsTheLoginCookieAndTheUser() throws Exception {
        signIn("Бат");
        LoginActivity login = startLogin(true);
        // The cookie carries an auth part after a semicolon. Logout keeps only what precedes the
        // first semicolon, so "a;auth=b" becomes "a".
        String session = UbHomeApplication.getInstance().getSession();
        assertTrue(session.contains(";auth="));
        // Menu item id 1 opens the logout confirmation.
        shadowOf(login).clickMenuItem(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitView(login, false);
        assertEquals(session.split(";")[0], UbHomeApplication.getInstance().getSession());
        assertNull(login.getSavedUser().getEmail());
        // Without the auth part, the server answers the logged check with 401.
        assertEquals(401, await(connection.logged()).code());
    }

    /** Starts the account screen and waits for its user/logged check to show one of its views. */
    private static LoginActivity startLogin(boolean signedIn) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        awaitView(login, signedIn);
        return login;
    }

    private static void awaitView(final LoginActivity login, final boolean signedIn) throws Exception {
        // The view is chosen by signedIn, and the loader must also be gone, so a view that shows
        // while loading does not count.
        waitUntil(signedIn ? "the signed-in view" : "the login view", new Callable<Boolean>() {
            public Boolean call() {
                return (signedIn ? login.userLoggedView : login.loginView).getVisibility() == View.VISIBLE
                        && login.loaderView.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Chooses the gallery in the photo dialog and delivers a picked image as the picker's result;
     * a given controller recreates the screen while the picker is open.
     */
    private static void pickImage(Activity screen, ActivityController<?> recreate) throws Exception {
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        // List item 1 is the gallery entry. Its click is fired with a row view taken from the
        // dialog's own adapter.
        choice.onItemClick(choice.getListView(), choice.getListView().getAdapter().getView(1, null, choice.getListView()), 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // With a controller given, the screen is recreated before the result arrives, so the new
        // instance must take the image.
        if (recreate != null) screen = (Activity) recreate.recreate().get();
        // The image is a drawable from the project sources, passed as a file Uri in the result's
        // data.
        Uri image = Uri.fromFile(new File("src/main/res/drawable/pin_store_sell_normal.png").getAbsoluteFile());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The upload counts as done once the latest dialog is a MaterialDialog with a progress bar
        // and is no longer showing.
        waitUntil("the upload", new Callable<Boolean>() {
            public Boolean call() {
                Dialog progress = ShadowDialog.getLatestDialog();
                return progress instanceof MaterialDialog && ((MaterialDialog) progress).getProgressBar() != null
                        && !progress.isShowing();
            }
        });
    }

    private static void awaitResult(final Activity screen) throws Exception {
        waitUntil("the saved result", new Callable<Boolean>() {
            public Boolean call() {
                // The screen must finish and must have set RESULT_OK.
                return screen.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static MaterialDialog awaitDialog(final String content) throws Exception {
        waitUntil("a dialog saying " + content, new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the latest dialog is checked. It must be showing, and its content must
                // match the text exactly; it is returned so callers can tap its buttons.
                return dialog instanceof MaterialDialog && dialog.isShowing()
                        && content.equals(((MaterialDialog) dialog).getContentView().getText().toString());
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void awaitSnack(final Activity screen, final String text) throws Exception {
        waitUntil("a snackbar saying " + text, new Callable<Boolean>() {
            public Boolean call() {
                // snackbar_text is null until a snackbar is shown inside this screen.
                TextView snack = (TextView) screen.findViewById(R.id.snackbar_text);
                return snack != null && text.equals(snack.getText().toString());
            }
        });
    }

    private static <T> T fragment(RegisterActivity register, Class<T> type) {
        // Returns the first fragment of the requested class, or fails the test with an
        // AssertionError if the manager holds none.
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types each value into the field before it. */
    private static void fill(Object... fieldsAndValues) {
        // Arguments alternate field and value. An odd count makes the last field read past the end
        // of the array and throw.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((TextView) fieldsAndValues[i]).setText((String) fieldsAndValues[i + 1]);
        }
    }
}
