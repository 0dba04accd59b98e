/*
 * Registers the device for push messages and reports its token to the backend. onHandleIntent
 * first checks Play services, then looks up a registration ID cached in preferences along with the
 * app version code it was stored under. If that ID is missing or stale, registerInBackground
 * registers, sends the token and caches it; a valid cached ID is sent straight to the backend. A
 * separate ComplexPreferences store, opened in onCreate, holds the saved user under the key
 * "USER".
 */
package mn.slide.ubhome;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.SplashActivity;
import mn.slide.ubhome.utils.ComplexPreferences;

public class GCMService extends IntentService {

    /**
     * Set to the service itself in the constructor. getGCMPreferences and the background task
     * reach preferences and the messaging instance through it.
     */
    Context context;
    /**
     * GCM sender ID (the project number).
     */
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Properties used to get registration id value.
     */
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Static, so it is created once when the class is initialized and is shared by every instance.
     */
    private static final UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
    private ComplexPreferences complexPreferences;
    GoogleCloudMessaging gcm;
    /**
     * Holds the token from the last lookup or registration. sendRegistrationIdToBackend sends
     * whatever this field holds, so it has to be set first.
     */
    String regid;

    public GCMService() {
        super("GCMService");
        context = this;
    }

    /**
     * The preferences are opened here: in the constructor the service has no base context yet.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        complexPreferences = ComplexPreferences.getComplexPreferences(this, "UBHOME",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns true only when Play services report SUCCESS. Any other code, recoverable or not,
     * gives false, and onHandleIntent then does nothing.
     */
    public boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * The version code is stored with the token so that getRegistrationId can tell when the
     * installed app has changed.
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

    protected SharedPreferences getGCMPreferences(Context context) {
        // Opens a preferences file named after SplashActivity's simple name, through the context
        // field.
        return this.context.getSharedPreferences(
                SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    protected String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    public User getSavedUser() {
        return complexPreferences.getObject("USER", User.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            regid = getRegistrationId(this);

            // The ID is empty when nothing is cached or when the app version has changed since it
            // was stored.
            if (regid.isEmpty()) {
                registerInBackground();
            } else {
                sendRegistrationIdToBackend();
            }
        }
    }

    protected void registerInBackground() {
        // Registration runs on an AsyncTask thread, so onHandleIntent returns before it finishes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // onHandleIntent normally sets gcm before this point; the check covers a
                    // direct call.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging
                                .getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);
                    // The token is sent before it is cached. Because sendRegistrationIdToBackend
                    // catches its own errors, the token is stored even if sending fails, and later
                    // runs will send the cached ID.
                    sendRegistrationIdToBackend();
                    storeRegistrationId(context, regid);
                } catch (IOException e) {
                    // If register throws an IOException, nothing is sent or stored, so the next
                    // onHandleIntent registers again.
                    e.printStackTrace();
                }
                return null;
            }

        }.execute();
    }

    protected void sendRegistrationIdToBackend() {
        try {
            String deviceId = "";
            // Concatenating onto "" turns a null ANDROID_ID into the text "null" rather than a
            // null value.
            deviceId = deviceId + Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            UserToken user = new UserToken();
            user.setDevice(1);
            user.setMac_address(deviceId);
            user.setToken(regid);
            // Any exception from building or running the request is caught below and only printed.
            connection.registerDevice(user).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes under "USER", the same key that getSavedUser reads and that GcmMessageHandler checks.
     */
    public void setUser(User user) {
        complexPreferences.putObject("USER", user);
        complexPreferences.commit();
    }

    protected void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, so the token and version are on disk before the task ends.
        editor.commit();
    }
}
