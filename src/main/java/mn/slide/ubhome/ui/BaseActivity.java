/*
 * Serves as the common base for the app's screens. On creation it opens the private "UBHOME"
 * preference store, loads the saved Info and registers itself with the application. The store
 * backs getSavedUser and setUser under the "USER" key, and initToolbar reads both the user and
 * Info to build the navigation drawer, so onCreate must run before initToolbar. Drawer choices
 * start another screen and finish this one, while onBackPressed closes the drawer or returns home.
 * The snackbar helpers show red error or green success messages and fall back to messageDialog
 * when the snackbar throws.
 */
package mn.slide.ubhome.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.flurry.android.FlurryAgent;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.home.NewHomeActivity_;
import mn.slide.ubhome.ui.traffic.TrafficJamActivity;
import mn.slide.ubhome.ui.user.AskListActivity_;
import mn.slide.ubhome.ui.user.LoginActivity_;
import mn.slide.ubhome.ui.user.MyListActivity_;
import mn.slide.ubhome.ui.user.SavedSearchActivity_;
import mn.slide.ubhome.utils.ComplexPreferences;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.TypefaceSpan;
import mn.slide.ubhome.utils.Utils;

public class BaseActivity extends AppCompatActivity {

    /**
     * These hold the same strings as the matching FieldType constants below.
     */
    public static final String TEXTAREA = "textarea";
    public static final String TEXT = "text";
    public static final String INTEGER = "integer";
    public static final String FLOAT = "float";
    public static final String CHECKBOX = "checkbox";
    public static final String SELECT = "select";

    /**
     * Set to this activity in onCreate, so it is null before that call.
     */
    public Context context;
    /**
     * Obtained from the shared ServiceClient when the activity object is constructed, before
     * onCreate runs.
     */
    public UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);

    // Header and Drawer
    protected Drawer drawer;
    /**
     * Built in initToolbar, either as a profile header for a saved user or as a login prompt.
     */
    private AccountHeader headerResult;

    protected ComplexPreferences complexPreferences;
    /**
     * Read from the store under "INFO" in onCreate; when it and its getLeft value are non-null,
     * that value is loaded as the drawer header background.
     */
    private Info info;

    /**
     * Each constant carries its lowercase text, for example SELECT holds "select".
     */
    public enum FieldType {
        TEXTAREA("textarea"), TEXT("text"), INTEGER("integer"), FLOAT("float"),
        CHECKBOX("checkbox"), SELECT("select");

        String fieldType;

        FieldType(String fieldType) {
            this.fieldType = fieldType;
        }
    }

    /**
     * Shows the generic network error as a short red snackbar on the content view; if building or
     * showing it throws, the same text goes to messageDialog instead.
     */
    public void errorServer() {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_error), Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(R.color.report_red));
            snackbar.show();
        } catch (Exception e) {
            messageDialog(getString(R.string.network_error));
        }
    }

    /**
     * Shows the API error's own message for LENGTH_LONG; error must be non-null, because message()
     * is called on both the snackbar path and the fallback path.
     */
    public void errorServer(APIError error) {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), error.message(), Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(R.color.report_red));
            snackbar.show();
        } catch (Exception e) {
            messageDialog(error.message());
        }
    }

    /**
     * Same red snackbar with dialog fallback as errorServer, but with caller-supplied text.
     */
    public void errorSnack(String message) {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(R.color.report_red));
            snackbar.show();
        } catch (Exception e) {
            messageDialog(message);
        }
    }

    /**
     * Resolves the string resource, then spans its full length (0 to length) with the bold font;
     * an empty string gets a zero-length span.
     */
    public SpannableString getCustomFontString(int string) {
        SpannableString bold = new SpannableString(getString(string));
        bold.setSpan(new TypefaceSpan(this, "Mogul-Magistral-Bold.ttf"), 0, bold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold;
    }

    /**
     * Same as the resource version, applied directly to the given text.
     */
    public SpannableString getCustomFontString(String string) {
        SpannableString bold = new SpannableString(string);
        bold.setSpan(new TypefaceSpan(this, "Mogul-Magistral-Bold.ttf"), 0, bold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold;
    }

    /**
     * Reads the object stored under "USER"; complexPreferences is only assigned in onCreate, so
     * calling this earlier throws.
     */
    public User getSavedUser() {
        return complexPreferences.getObject("USER", User.class);
    }

    /**
     * Uses the currently focused view's window token; when nothing has focus, the keyboard is left
     * as is.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds the account header and the drawer attached to toolbar; position is handed to
     * withSelectedItem as the initially selected entry.
     */
    public void initToolbar(Toolbar toolbar, int position) {
        Typeface typeface = RobotoTypefaceManager.obtainTypeface(this,
                Typeface.NORMAL);
        // A saved user with an email gets the profile header; any other case gets the login prompt
        // header.
        if (getSavedUser() != null && getSavedUser().getEmail() != null) {
            User user = getSavedUser();
            IProfile profile = new ProfileDrawerItem().withName(user.getName());
            if (user.getEmail() != null)
                profile.withEmail(user.getEmail());
            // The icon URL is Constants.IMAGE_URL with the image name appended; null or empty
            // names are skipped.
            if (user.getImage() != null && user.getImage().length() > 0)
                profile.withIcon(Constants.IMAGE_URL + user.getImage());

            AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withCurrentProfileHiddenInList(true)
                    .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                    .addProfiles(profile)
                    .withProfileImagesClickable(false)
                    .withTranslucentStatusBar(false)
                    .withTypeface(typeface)
                    .withOnAccountHeaderSelectionViewClickListener(new AccountHeader.OnAccountHeaderSelectionViewClickListener() {
                        @Override
                        public boolean onClick(View view, IProfile iProfile) {
                            // Tapping the header's selection area opens the login screen and
                            // finishes this one; returning true marks the click as handled.
                            Intent signIn = new Intent(BaseActivity.this, LoginActivity_.class);
                            startActivity(signIn);
                            finish();
                            return true;
                        }
                    })
                    .withHeightDp(160);

            // Profile images are shown only when the user has a non-empty image, matching the icon
            // check above.
            if (user.getImage() != null && user.getImage().length() > 0)
                headerBuilder.withProfileImagesVisible(true);
            else
                headerBuilder.withProfileImagesVisible(false);

            headerResult = headerBuilder.build();
        } else {
            headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withTypeface(typeface)
                    .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                    .withTranslucentStatusBar(false)
                    .withHeightDp(160)
                    .build();

            // The prompt header's view is cast to FrameLayout so a login text can be added at its
            // bottom-left, 20 dp in from the left and bottom edges.
            FrameLayout frameLayout = (FrameLayout) headerResult.getView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.convertDip2Pixels(this, 20), 0, 0, Utils.convertDip2Pixels(this, 20));
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;

            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.drawer_text, frameLayout, false);
            textView.setText(getString(R.string.txt_header_login));
            textView.setLayoutParams(params);
            frameLayout.addView(textView);

            // A tap anywhere on the prompt header opens login and finishes this screen.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent signIn = new Intent(BaseActivity.this, LoginActivity_.class);
                    startActivity(signIn);
                    finish();
                }
            });
        }

        // The header drawable shows as a placeholder until the image from Info loads.
        if (info != null && info.getLeft() != null)
            Glide.with(this).load(info.getLeft()).placeholder(R.drawable.header)
                    .into(headerResult.getHeaderBackgroundView());

        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult, true)
                .withHeaderDivider(true)
                .withCloseOnClick(true)
                .withTranslucentStatusBar(false)
                .withSelectedItem(position)
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {


                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Hides the soft keyboard when the drawer opens, the same steps as
                        // hideKeyboard.
                        View view = BaseActivity.this.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                })
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(getString(R.string.txt_home)).withIcon(R.drawable.ic_action_home).withIdentifier(1).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.txt_my_list)).withIcon(R.drawable.ic_action_add_link).withIdentifier(2).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.filter_my_love)).withIcon(R.drawable.ic_action_favorite).withIdentifier(3).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.txt_saved_search)).withIcon(R.drawable.ic_action_list).withIdentifier(5).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.txt_my_ask_list)).withIcon(R.drawable.ic_action_send).withIdentifier(6).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.filter_other)).withIcon(R.drawable.ic_action_bookmark).withIdentifier(4).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.txt_traffick_jam)).withIcon(R.drawable.ic_action_traffick_jam).withIdentifier(7).withTypeface(typeface),
                        new PrimaryDrawerItem().withName(getString(R.string.txt_contact)).withIcon(R.drawable.ic_action_mail).withIdentifier(8).withTypeface(typeface)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int pos, IDrawerItem drawerItem) {
                        // Dispatch goes by identifier, not list position: the list order is 1, 2,
                        // 3, 5, 6, 4, 7, 8. Identifiers 2, 3 and 4 all open MyListActivity_ with
                        // "type" 1, 2 and 3; for example the sixth item, identifier 4, sends type
                        // 3.
                        if (drawerItem.getIdentifier() == 1) {
                            Intent home = new Intent(BaseActivity.this, NewHomeActivity_.class);
                            startActivity(home);
                            finish();
                        } else if (drawerItem.getIdentifier() == 2) {
                            Intent myList = new Intent(BaseActivity.this, MyListActivity_.class);
                            myList.putExtra("type", 1);
                            startActivity(myList);
                            finish();
                        } else if (drawerItem.getIdentifier() == 3) {
                            Intent myList = new Intent(BaseActivity.this, MyListActivity_.class);
                            myList.putExtra("type", 2);
                            startActivity(myList);
                            finish();
                        } else if (drawerItem.getIdentifier() == 4) {
                            Intent myList = new Intent(BaseActivity.this, MyListActivity_.class);
                            myList.putExtra("type", 3);
                            startActivity(myList);
                            finish();
                        } else if (drawerItem.getIdentifier() == 5) {
                            Intent myList = new Intent(BaseActivity.this, SavedSearchActivity_.class);
                            startActivity(myList);
                            finish();
                        } else if (drawerItem.getIdentifier() == 6) {
                            Intent myList = new Intent(BaseActivity.this, AskListActivity_.class);
                            startActivity(myList);
                            finish();
                        } else if (drawerItem.getIdentifier() == 7) {
                            Intent contact = new Intent(BaseActivity.this, TrafficJamActivity.class);
                            startActivity(contact);
                            finish();
                        } else if (drawerItem.getIdentifier() == 8) {
                            // Unlike the other items, the email intent is started only when
                            // non-null and this screen is not finished, so the user comes back
                            // here afterwards.
                            Intent contact = Utils.createEmailIntent("contact@app.example");
                            if (contact != null)
                                startActivity(contact);
                        }
                        // Returning false leaves the drawer's own click handling in place.
                        return false;
                    }
                })
                .build();
    }

    /**
     * Shows the text in a dialog with bold and regular custom fonts and a single OK button.
     */
    public void messageDialog(String message) {
        new MaterialDialog.Builder(this)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .content(message)
                .positiveText(R.string.txt_ok)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then sends a screen whose selection is not 1 to the
        // home screen, finishing this one, and only otherwise falls through to the default
        // behaviour.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (drawer != null && drawer.getCurrentSelection() != 1) {
            startActivity(new Intent(BaseActivity.this, NewHomeActivity_.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The store must be opened before info is read and before any getSavedUser or setUser
        // call.
        complexPreferences = ComplexPreferences.getComplexPreferences(this, "UBHOME", Context.MODE_PRIVATE);
        info = complexPreferences.getObject("INFO", Info.class);
        // Registers this instance with the application object each time a screen is created.
        UbHomeApplication.getInstance().setBaseActivity(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Releases Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session starts after super.onStart and ends in onStop, so it spans the
        // time this screen is visible.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        // The session is ended before super.onStop, reversing the order used in onStart.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the system's trim level on to Glide so it can shrink its caches to match.
        Glide.get(this).trimMemory(level);
    }

    /**
     * commit writes the change, so later getSavedUser calls, even from other screens, return the new
     * user.
     */
    public void setUser(User user) {
        complexPreferences.putObject("USER", user);
        complexPreferences.commit();
    }

    /**
     * Same as errorSnack but with a green background for success messages.
     */
    public void successSnack(String message) {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(R.color.report_green));
            snackbar.show();
        } catch (Exception e) {
            messageDialog(message);
        }
    }
}
