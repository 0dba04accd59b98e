/*
 * Covers two starts of the splash against the shared server. In the first the server answers, and
 * the home list fills with sale listings. In the second the server refuses, the error view
 * appears, and pressing retry brings the splash through. The @After hook turns refusal off again,
 * so a test that fails while the server refuses does not carry that into the next test.
 */
package mn.slide.ubhome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mn.slide.ubhome.AppTestSupport.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import java.time.Duration;
import java.util.concurrent.Callable;

import mn.slide.ubhome.GCMService;
import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.home.NewHomeActivity_;
import mn.slide.ubhome.utils.ComplexPreferences;
import mn.slide.ubhome.view.LoadMoreListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ubhome.server.UbHomeServer;

/**
 * The start: SplashActivity_ reads app/info from the replacement server and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private UbHomeServer server;

    @Before
    public void startServer() {
        server = UbHomeServer.shared();
    }

    @After
    public void answerAgain() {
        server.setRefusing(false);
    }

    @Test
    public void splashStoresInfoAndOpensTheSellTab() throws Exception {
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // The splash finishing is the sign that it has started the home screen.
        waitUntil("the home screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        UbHomeApplication app = UbHomeApplication.getInstance();
        // The stored session is the name=value part of the cookie from app/info.
        assertTrue(app.getSession().startsWith("sid="));
        // The image prefix from the info reply must equal the server's base URL.
        assertEquals(server.baseUrl(), app.getAmazonImageUrl());
        assertNotNull(ComplexPreferences.getComplexPreferences(app, "UBHOME", 0).getObject("INFO", Info.class).getSale_type());
        // The splash also starts GCMService, and that is the first service it starts.
        assertEquals(GCMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewHomeActivity_.class.getName(), home.getComponent().getClassName());

        // The home screen is built from the splash's own intent, so it sees the same extras.
        NewHomeActivity_ activity = Robolectric.buildActivity(NewHomeActivity_.class, home).setup().get();
        final LoadMoreListview list = (LoadMoreListview) activity.findViewById(R.id.list_view);
        waitUntil("the listings", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list turns visible once its first page has loaded.
                return list.getVisibility() == View.VISIBLE;
            }
        });
        ListAdapter rows = list.getAdapter();
        int shown = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            // Ad banners come as a row of their own.
            if (rows.getItem(i) instanceof Property && ((Property) rows.getItem(i)).getItem_type().equals("property")) {
                // Each listing row on the sell tab must be for sale.
                assertTrue(((Property) rows.getItem(i)).is_sell());
                shown++;
            }
        }
        // At least four listings, with ad rows not counted.
        assertTrue(shown >= 4);
    }

    @Test
    public void unreachableServerShowsTheErrorViewAndRetryRecovers() throws Exception {
        server.setRefusing(true);
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        final View errorView = splash.findViewById(R.id.errorView);
        waitUntil("the error view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return errorView.getVisibility() == View.VISIBLE;
            }
        });
        // With no reply the splash stays open and stores no INFO.
        assertFalse(splash.isFinishing());
        assertNull(ComplexPreferences.getComplexPreferences(splash, "UBHOME", 0).getObject("INFO", Info.class));

        server.setRefusing(false);
        splash.findViewById(R.id.error_retry).performClick();
        // The error view is hidden at once on the click, before the looper runs anything.
        assertEquals(View.GONE, errorView.getVisibility());
        // Moves the main looper's clock two seconds ahead, so tasks the retry posted with a delay
        // of up to that long get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the home screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        assertEquals(NewHomeActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
