/*
 * Drives the push and traffic features end to end under Robolectric against the shared
 * UbHomeServer. Push tests build GCM-style broadcasts with message() and deliver them through
 * push(). push() sends the broadcast, starts the handler service the receiver asked for, and waits
 * for its single notification; opened() then gives the intent that notification would start.
 * deviceRegistersItsToken needs installPlayServices() to run before the registration service
 * starts. The ask test switches the app's session cookie between the asker and the owner, and the
 * traffic test samples rendered map pixels.
 */
package mn.slide.ubhome.ui.user;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.createListing;
import static mn.slide.ubhome.AppTestSupport.idle;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import mn.slide.ubhome.GCMService;
import mn.slide.ubhome.GcmMessageHandler;
import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.SplashActivity_;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.ui.traffic.TrafficJamActivity;
import mn.slide.ubhome.ui.traffic.model.ImageHelper;
import mn.slide.ubhome.ui.traffic.model.Link;
import mn.slide.ubhome.ui.traffic.model.Point;
import mn.slide.ubhome.ui.traffic.model.Road;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ubhome.server.UbHomeServer;

/**
 * Push: the device registers its token, and each kind of message raises a notification that opens
 * its screen. Traffic: the map's roads take the colours of their grades from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndTrafficTest {

    /**
     * The shared server; the registration test checks that the stored token reached its list of
     * device tokens.
     */
    private UbHomeServer server;
    private UbHomeConnection connection;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = UbHomeServer.shared();
        // Built once in setUp and reused; the ask test changes the app's session cookie between
        // calls made through it.
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
        app = RuntimeEnvironment.getApplication();
        cacheInfo();
    }

    @Test
    public void deviceRegistersItsToken() throws Exception {
        // Must run before the service starts, so that the Play services and Play Store packages
        // are already on the device the service sees.
        installPlayServices();
        Robolectric.buildService(GCMService.class, new Intent(app, GCMService.class)).create().startCommand(0, 1);
        // waitUntil polls the preferences, so the check does not depend on whether the service
        // writes the token at once or later on another thread.
        waitUntil("the token stored", new Callable<Boolean>() {
            public Boolean call() {
                return app.getSharedPreferences("SplashActivity", Context.MODE_PRIVATE).contains("registration_id");
            }
        });
        String token = app.getSharedPreferences("SplashActivity", Context.MODE_PRIVATE).getString("registration_id", null);
        // The token must also have reached the server, not only the local preferences.
        assertTrue(server.deviceTokens().contains(token));
    }

    @Test
    public void textAndPropertyMessagesOpenTheSplashAndTheDetail() throws Exception {
        // The text travels URL-encoded (see message), so this equality shows the handler decodes
        // it before showing it.
        Notification text = push(message("text", "text", "Шинэ зар нэмэгдлээ"));
        assertEquals("Шинэ зар нэмэгдлээ", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity_.class.getName(), opened(text).getComponent().getClassName());

        Intent property = message("property", "title", "Таны хайлтад тохирох зар");
        // The id goes in as the string "42", like every push value, but the detail intent must
        // carry it as the int 42, so the handler parses it.
        property.putExtra("id", "42");
        Notification detail = push(property);
        assertEquals(DetailActivity_.class.getName(), opened(detail).getComponent().getClassName());
        assertEquals(42, opened(detail).getIntExtra("id", 0));
    }

    @Test
    public void askMessageOpensTheAnswerScreen() throws Exception {
        User owner = signIn("Зарын эзэн");
        int propertyId = createListing().getId();
        // The owner's session is kept, then the cookie is cleared so the question is posted
        // without it; restoring the cookie lets askList return the owner's asks.
        String session = UbHomeApplication.getInstance().getSession();
        UbHomeApplication.getInstance().saveSessionCookie("");
        await(connection.propertyAsk(propertyId, "asker@example.com", "Хэдэн давхарт вэ?"));
        UbHomeApplication.getInstance().saveSessionCookie(session);
        // Takes the first ask in the owner's list as the one just posted.
        Ask ask = await(connection.askList()).body().get(0);

        Intent message = message("ask", "text", "Танд асуулт ирлээ");
        message.putExtra("property_id", String.valueOf(propertyId));
        message.putExtra("state", "requested");
        message.putExtra("id", String.valueOf(ask.getId()));
        message.putExtra("user_id", String.valueOf(owner.getId()));
        Intent open = opened(push(message));
        assertEquals(AnswerActivity_.class.getName(), open.getComponent().getClassName());

        // Builds the screen from the exact intent the notification would start, so it loads from
        // the extras the handler put there.
        final AnswerActivity_ answer = Robolectric.buildActivity(AnswerActivity_.class, open).setup().get();
        waitUntil("the question loaded", new Callable<Boolean>() {
            public Boolean call() {
                return "Хэдэн давхарт вэ?".equals(answer.questionTv.getText().toString());
            }
        });
        // push() left exactly one notification, so an empty list means opening the answer screen
        // cancelled it.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /**
     * Native graphics mode makes views really rasterise, so getPixel on the map bitmap returns the
     * drawn colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trafficMapDrawsTheRoadsInTheColoursOfTheirGrades() throws Exception {
        final TrafficJamActivity activity = Robolectric.buildActivity(TrafficJamActivity.class).setup().get();
        waitUntil("the grades", new Callable<Boolean>() {
            public Boolean call() {
                // The progress bar going away marks the grades as loaded.
                return activity.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
        });
        List<Road> roads = ImageHelper.getMapRoot(activity).roads;
        assertEquals(8, roads.size());
        assertEquals(8, ImageHelper.gradeList.size());
        // Indexed by trafficGrade - 1, so grade 1 is green, 2 yellow and 3 red; any other grade
        // throws ArrayIndexOutOfBoundsException here.
        int[] colours = {Color.GREEN, Color.YELLOW, Color.RED};
        // Road points are halved and then scaled by width / 2000, which maps them from a 4000-wide
        // frame; on a 1000-pixel bitmap, x = 1200 becomes 1200 / 2 * 0.5 = 300.
        float scale = ImageHelper.ub_map.getWidth() / 2000f;
        for (Road road : roads) {
            float x = 0;
            float y = 0;
            for (Point point : road.point) {
                // Summing each point's share of the mean gives the average of the road's points,
                // and the pixel there is expected to lie on the drawn road.
                x += point.getX() / 2 * scale / road.point.size();
                y += point.getY() / 2 * scale / road.point.size();
            }
            Link grade = null;
            // There is no break, so with duplicate ids the last matching link is used.
            for (Link link : ImageHelper.gradeList) if (link.id == road.id) grade = link;
            assertNotNull("grade of road " + road.id, grade);
            assertEquals("road " + road.id, colours[grade.trafficGrade - 1], ImageHelper.ub_map.getPixel((int) x, (int) y));
        }
    }

    /** A push message as the GCM broadcast carries it: every value URL-encoded. */
    private Intent message(String type, String key, String value) throws Exception {
        // Uses the same action a GCM broadcast carries, with the app's package as its category.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.addCategory(app.getPackageName());
        intent.putExtra("type", type);
        // Only the given value is encoded; the type stays plain.
        intent.putExtra(key, URLEncoder.encode(value, "UTF-8"));
        return intent;
    }

    /**
     * Delivers the broadcast, runs the message service the receiver starts, and returns the
     * notification it raised.
     */
    private Notification push(Intent broadcast) throws Exception {
        // Clearing first means a count of one is this message's notification, so index 0 returns
        // it.
        notifications().cancelAll();
        app.sendBroadcast(broadcast);
        idle();
        // Robolectric records started services without running them, so the test checks which
        // service the receiver asked for, then creates and starts it itself with that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GcmMessageHandler.class, started).create().startCommand(0, 1);
        waitUntil("the notification", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(notifications()).size() == 1;
            }
        });
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The screen the notification opens: the last intent of its task stack. */
    private static Intent opened(Notification notification) {
        // A PendingIntent built for a task stack saves several intents; the last is the activity
        // shown on top, and the others sit beneath it.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    /**
     * A device with Google Play services and the Play Store installed, signed with the first
     * certificate the Play services library itself accepts as Google's.
     */
    private void installPlayServices() throws Exception {
        // Reflection reads the first element of a private static array in the Play services
        // library, then calls a private method on it; that method's wrapped result is the
        // certificate's bytes.
        Field known = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        known.setAccessible(true);
        Object certificate = ((Object[]) known.get(null))[0];
        Method wrap = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("zzb");
        wrap.setAccessible(true);
        byte[] bytes = (byte[]) ObjectWrapper.unwrap((IObjectWrapper) wrap.invoke(certificate));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Reports exactly the version the linked library requires, so a version check against
            // it is met.
            info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{new Signature(bytes)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }
}
