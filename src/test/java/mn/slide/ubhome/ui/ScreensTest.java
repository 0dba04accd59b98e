/*
 * Builds one set of data against the shared server: INFO, a signed-in user, an office listing of
 * that user with a question on it, a listed property, an agent, a banner and an image list. It
 * then maps each screen's short name to the intents its callers send. Next it walks the activities
 * the package manager lists for the app and opens each one with each of its intents. A screen
 * fails when building it throws or its content view has no children. Failures are collected, not
 * thrown, so one run reports all of them, and the number of openings is pinned.
 */
package mn.slide.ubhome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.settle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mn.slide.ubhome.AppTestSupport;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.model.Banner;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ubhome.server.UbHomeServer;

/**
 * Every screen of the manifest (the app's own; the package manager lists them) opens under
 * Robolectric with its layout, given the extras its callers put in, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Application app;
    private UbHomeConnection connection;

    @Before
    public void startServer() {
        // The shared server is touched before the client is fetched, so requests from this test
        // have a server to reach.
        UbHomeServer.shared();
        app = RuntimeEnvironment.getApplication();
        // Binding to this action is declared unbindable under Robolectric, so a bind for the ads
        // identifier service fails instead of waiting on a service that is not there.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
    }

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        // INFO and the session cookie come first; signIn then replaces the cookie with the
        // logged-in one.
        Info info = AppTestSupport.cacheInfo();
        User user = AppTestSupport.signIn("Дэлгэц");
        Tom tom = info.getToms().get(0);
        Jerry jerry = tom.getJerries().get(0);
        PropertyCreate create = new PropertyCreate();
        create.setIs_sell(true);
        create.setType("office");
        create.setTom_id(tom.getId());
        create.setJerry_id(jerry.getId());
        create.setPrice(100000000d);
        PropertyField area = new PropertyField();
        area.setField_id(2);
        area.setValue_float(120f);
        create.setProperty_fields(Collections.singletonList(area));
        // The user's own listing, used by the screens that edit or promote it.
        Property mine = await(connection.createProperty(create)).body();
        // The question is asked on the user's own listing, so askList returns at least one entry
        // to pass to AnswerActivity_.
        await(connection.propertyAsk(mine.getId(), user.getEmail(), "Үнэ нь тохирох уу?"));
        Ask ask = await(connection.askList()).body().get(0);
        Property listed = await(connection.propertyList(new Limit())).body().getList().get(0);
        ArrayList<PropertyImage> medias = new ArrayList<PropertyImage>();
        PropertyImage image = new PropertyImage();
        image.setLink("images/1.jpg");
        medias.add(image);
        Agent agent = new Agent();
        agent.setName("Агент");
        agent.setPhone("99001122");
        await(connection.createAgent(agent));
        // The agent is read back from the list, so the screen gets it as the server returns it and
        // not the unsaved object.
        agent = await(connection.getAgentList()).body().get(0);
        Banner banner = new Banner();
        banner.setHtml("<a id=\"link\" href=\"https://example.com/\">Зар</a>");

        // Per screen, the intents its callers start it with (none: a plain intent).
        Map<String, List<Intent>> callers = new LinkedHashMap<String, List<Intent>>();
        // Keys are the class name with the package prefix cut off, so each one starts with a dot.
        put(callers, ".ui.create.PropertyCreateActivity_", new Intent(), new Intent().putExtra("property", mine));
        put(callers, ".ui.create.MapRegionPickerActivity_", new Intent().putExtra("tom", tom).putExtra("jerry", jerry).putExtra("nibble", jerry.getNibbles().get(0)));
        put(callers, ".ui.user.LoginActivity_", new Intent(), new Intent().putExtra("isLogin", true));
        put(callers, ".ui.user.CreateAgentActivity_", new Intent(), new Intent().putExtra("agent", agent));
        put(callers, ".ui.user.UpdateActivity_", new Intent().putExtra("isUpdate", true));
        // MyListActivity_ opens four times: once for each of the list types 1 to 3, and once for
        // another user's listings.
        put(callers, ".ui.user.MyListActivity_", new Intent().putExtra("type", 1), new Intent().putExtra("type", 2),
                new Intent().putExtra("type", 3), new Intent().putExtra("user", listed.getUser()));
        put(callers, ".ui.user.AnswerActivity_", new Intent().putExtra("ask", ask),
                new Intent().putExtra("id", ask.getId()).putExtra("property_id", mine.getId()));
        put(callers, ".ui.ads.AdsActivity_", new Intent().putExtra("banner", banner));
        put(callers, ".ui.detail.DetailActivity_", new Intent().putExtra("property", listed), new Intent().putExtra("id", listed.getId()));
        put(callers, ".ui.detail.NearByActivity_", new Intent().putExtra("property", listed));
        put(callers, ".ui.detail.WrongPropertyActivity_", new Intent().putExtra("property", listed));
        put(callers, ".ui.detail.MediaActivity_", new Intent().putParcelableArrayListExtra("medias", medias).putExtra("position", 0));
        put(callers, ".ui.detail.TopActivity_", new Intent().putExtra("property", mine));
        put(callers, ".ui.detail.MortgageActivity_", new Intent().putExtra("property", listed));
        put(callers, ".ui.detail.StreetViewActivity_", new Intent().putExtra("property", listed));
        // This screen's name has no trailing underscore, unlike the others.
        put(callers, ".ui.youtube.YouTubeViewActivity", new Intent().putExtra("data", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"));

        List<String> failures = new ArrayList<String>();
        int opened = 0;
        // GET_ACTIVITIES returns the manifest's activities, library ones included; the next line
        // skips every name outside the app's package.
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!screen.name.startsWith(app.getPackageName())) continue;
            String key = screen.name.substring(app.getPackageName().length());
            // A screen with no entry in callers opens once, with a plain intent.
            List<Intent> intents = callers.containsKey(key) ? callers.get(key) : Collections.singletonList(new Intent());
            for (Intent intent : intents) {
                // The intents in callers get their class name set here, in place, just before they
                // are used.
                intent.setClassName(app, screen.name);
                try {
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                            Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
                    // Waits until the screen's requests have finished and their replies have run,
                    // so a reply that fails shows up as this screen's failure.
                    settle();
                    ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
                    if (content.getChildCount() == 0) failures.add(key + " " + intent.getExtras() + ": no layout");
                    // The count includes screens that opened without a layout, so those fail
                    // through the failure list, not through the count.
                    opened++;
                    // The screen is torn down before the next one opens, so two screens are never
                    // alive together.
                    controller.pause().stop().destroy();
                } catch (Throwable t) {
                    failures.add(key + " " + intent.getExtras() + ": " + t);
                    t.printStackTrace();
                }
            }
        }
        // An empty string is compared, so a failing run prints every failure in the assertion
        // message.
        assertEquals("", String.join("\n", failures));
        // The number of screen-and-intent openings; adding or removing an activity in the
        // manifest, or an intent in callers, changes it.
        assertEquals(34, opened);
    }

    private static void put(Map<String, List<Intent>> callers, String screen, Intent... intents) {
        List<Intent> list = new ArrayList<Intent>();
        for (Intent intent : intents) list.add(intent);
        callers.put(screen, list);
    }
}
