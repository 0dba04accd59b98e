/*
 * The application object initializes analytics, icon fonts and the drawer image loader at startup,
 * and acts as a process-wide hub. It keeps a session cookie string and an image base URL in the
 * default shared preferences, and holds the current BaseActivity and the selected price range in
 * memory. Its snackbar and dialog helpers show messages on whichever BaseActivity was last set,
 * and do nothing when none is set or that activity is finishing.
 */
package mn.slide.ubhome;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.multidex.MultiDexApplication;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.MinMaxPrice;
import mn.slide.ubhome.ubglyph.UBHomeIcon;
import mn.slide.ubhome.ui.BaseActivity;

public class UbHomeApplication extends MultiDexApplication {
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private SharedPreferences _preferences;
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    static UbHomeApplication instance;
    private MinMaxPrice selectedPrice;
    /**
     * Held as a plain reference that setBaseActivity replaces; every helper checks isFinishing
     * before using it.
     */
    private BaseActivity baseActivity;

    public static UbHomeApplication getInstance() {
        return instance;
    }

    /**
     * Replaces the whole stored cookie string.
     */
    public final void saveSessionCookie(String cookies) {
        SharedPreferences.Editor editor = _preferences.edit();
        editor.putString(SET_COOKIE_KEY, cookies);
        editor.commit();
    }

    public final void saveSessionCookieLogin(String cookies) {
        SharedPreferences.Editor editor = _preferences.edit();
        // Appends with a ";" separator. For example, a stored "a=1" plus "b=2" becomes "a=1;b=2",
        // and an empty store gives ";b=2".
        editor.putString(SET_COOKIE_KEY, _preferences.getString(SET_COOKIE_KEY, "") + ";" + cookies);
        editor.commit();
    }

    public void errorServer() {
        try {
            if (baseActivity != null && !baseActivity.isFinishing()) {
                Snackbar snackbar = Snackbar
                        .make(baseActivity.findViewById(android.R.id.content), getString(R.string.error_data), Snackbar.LENGTH_SHORT);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(getResources().getColor(R.color.snackbar_bg));
                snackbar.show();
            }
        } catch (Exception e) {
            // If building or showing the snackbar throws, the same text falls back to a dialog,
            // which makes its own activity check.
            messageDialog(getString(R.string.error_data));
        }
    }

    public void errorServer(APIError error) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing()) {
                Snackbar snackbar = Snackbar
                        .make(baseActivity.findViewById(android.R.id.content), error.message(), Snackbar.LENGTH_LONG);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(getResources().getColor(R.color.snackbar_bg));
                snackbar.show();
            }
        } catch (Exception e) {
            messageDialog(error.message());
        }
    }

    public String getAmazonImageUrl() {
        // Returns a built-in default base URL until setAmazonImageUrl stores one.
        return _preferences.getString("imageUrl", "http://ubhome.s3.amazonaws.com/");
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public MinMaxPrice getSelectedPrice() {
        return selectedPrice;
    }

    public String getSession() {
        return _preferences.getString(SET_COOKIE_KEY, "");
    }

    public final void logoutSessionCookie() {
        try {
            SharedPreferences.Editor editor = _preferences.edit();
            // Keeps only the part before the first ";", which drops anything
            // saveSessionCookieLogin appended. For example, "a=1;b=2" becomes "a=1", and an empty
            // value stays empty.
            editor.putString(SET_COOKIE_KEY, _preferences.getString(SET_COOKIE_KEY, "").split(";")[0]);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void messageDialog(String msg) {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            new MaterialDialog.Builder(baseActivity)
                    .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                    .content(msg)
                    .positiveText(R.string.yes)
                    .show();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before the loader below is registered, because that loader's set
        // method loads through instance.
        instance = this;
        FlurryAgent.init(this, FLURRY_API_KEY);
        Iconics.init(getApplicationContext());
        Iconics.registerFont(new UBHomeIcon());
        // The cookie and URL methods read this field, so they work only after onCreate has run.
        _preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //initialize and create the image loader logic
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Glide.with(instance).load(uri.getScheme() + "://" + uri.getHost() + uri.getPath())
                        .centerCrop().into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {

            }
        });
    }

    public final void setAmazonImageUrl(String url) {
        SharedPreferences.Editor editor = _preferences.edit();
        editor.putString("imageUrl", url);
        editor.commit();
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setSelectedPrice(MinMaxPrice selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    /**
     * Follows the same flow as errorServer, but with a green background and the message itself as
     * the dialog fallback.
     */
    public void successSnack(String msg) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing()) {
                Snackbar snackbar = Snackbar
                        .make(baseActivity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(getResources().getColor(R.color.shorb_green));
                snackbar.show();
            }
        } catch (Exception e) {
            messageDialog(msg);
        }
    }
}
