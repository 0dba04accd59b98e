/*
 * Drives the listing detail screen and the screens it opens under Robolectric, and checks what
 * they show against data fetched through the same UbHomeConnection client the app uses. Most tests
 * find a seed listing by the start of its text, start DetailActivity_ with that listing or only
 * its id, click a control, and then use follow to read the intent the activity fired and start the
 * next screen from it. Both start and follow call settle after setup, so assertions see each
 * screen after its pending work has run. Tests that change data check the result by asking the
 * server directly through the connection, not only through the screens.
 */
package mn.slide.ubhome.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cookie;
import static mn.slide.ubhome.AppTestSupport.field;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.settle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.location.Place;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;
import mn.slide.ubhome.ui.user.MyListActivity_;
import mn.slide.ubhome.ui.youtube.YouTubeViewActivity;
import mn.slide.ubhome.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import ubhome.server.UbHomeServer;

/**
 * The detail jobs (jobs.md 10, 19, 20, 40-46) through the app's screens against the replacement
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Client fetched anew in startApp before each test; seed, saved and the guest-listing test
     * call the server through it directly, outside the screens under test.
     */
    private UbHomeConnection connection;

    @Before
    public void startApp() throws Exception {
        // Order here is the shared server first, then the client from ServiceClient, then
        // cacheInfo, so all three are in place before any screen is built.
        UbHomeServer.shared();
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
        cacheInfo();
    }

    /**
     * Opening with only an id makes the detail screen fetch the listing itself; the type 3 list
     * opened next must then hold that same listing as its first row.
     */
    @Test
    public void viewsAListingFromAnIdAndFromItsRecentlySeenRow() throws Exception {
        Property seed = seed("Сарын түрээс");
        DetailActivity byId = start(DetailActivity_.class, new Intent().putExtra("id", seed.getId()));
        assertEquals(seed.getAdditional_text(), byId.textTv.getText().toString());

        MyListActivity_ recent = start(MyListActivity_.class, new Intent().putExtra("type", 3));
        ListView list = (ListView) recent.findViewById(R.id.list_view);
        assertEquals(seed.getId(), ((Property) list.getAdapter().getItem(0)).getId());
        // The click passes a null view and position 0; the list's item handler must start
        // DetailActivity_, which follow then builds from the fired intent.
        list.performItemClick(null, 0, 0);
        DetailActivity fromRow = follow(recent, DetailActivity_.class);
        assertEquals(Utils.getFormatedPrice(seed), fromRow.priceTv.getText().toString());
    }

    /**
     * Each click is followed by settle so the watch-later request finishes before saved asks the
     * server; after the second click both the server list and the screen's own property flag must
     * be off.
     */
    @Test
    public void watchLaterToggles() throws Exception {
        Property seed = seed("Жуковт");
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed));
        detail.favBtn.performClick();
        settle();
        assertTrue(saved(seed.getId()));
        detail.favBtn.performClick();
        settle();
        assertTrue(!saved(seed.getId()) && !detail.property.isWatchlater());
    }

    @Test
    public void photosOpenTheGalleryAtTheTappedOneAndAVideoOpensThePlayer() throws Exception {
        // instantiateItem builds the third page directly because the pager is never laid out;
        // tapping it must open the gallery on index 2 of the listing's 3 photos.
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed("Хоногоор")));
        ((View) detail.imagePager.getAdapter().instantiateItem(detail.imagePager, 2)).performClick();
        MediaActivity gallery = follow(detail, MediaActivity_.class);
        assertEquals(3, gallery.container.getAdapter().getCount());
        assertEquals(2, gallery.container.getCurrentItem());

        // A RecyclerView creates no child views until it is measured and laid out; measure(0, 0)
        // uses unspecified specs and the 500 by 200 layout makes child 0 exist so it can be
        // clicked.
        detail.videoRecycler.measure(0, 0);
        detail.videoRecycler.layout(0, 0, 500, 200);
        detail.videoRecycler.getChildAt(0).performClick();
        YouTubeViewActivity player = follow(detail, YouTubeViewActivity.class);
        assertEquals("ubhomeTour1", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());
    }

    @Test
    public void nearbyMapShowsThePinAndTogglesTheMapTypeAndStreetViewStandsAtThePoint() throws Exception {
        Property seed = seed("Төвд");
        // The point is built from the seed itself, so the map marker and the street view are both
        // checked against the listing's own coordinates.
        LatLng point = new LatLng(seed.getLatitude(), seed.getLongtitude());
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed));
        detail.findViewById(R.id.mapBtn).performClick();
        NearByActivity nearby = follow(detail, NearByActivity_.class);
        // A one-element array lets the anonymous callback hand the map back, since a captured
        // local must be final.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // settle lets a deferred onMapReady run before map[0] is read; without it map[0] could
        // still be null.
        settle();
        assertEquals(point, map[0].getMarkers().get(0).getPosition());
        nearby.findViewById(R.id.satelliteBtn).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
        nearby.findViewById(R.id.simpleBtn).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map[0].getMapType());
        // The first tab is the first kind of place; its list starts with the school beside the listing.
        assertEquals("Сургууль", nearby.tabLayout.getTabAt(0).getText().toString());
        // The view pager's first child is taken as the first tab's list, and its first item as the
        // nearest place of that kind.
        Place first = (Place) ((ListView) nearby.nearbyViewPager.getChildAt(0)).getAdapter().getItem(0);
        assertEquals("1-р сургууль", first.getName());
        assertEquals("Сүхбаатар, 1-р хороо", first.getVicinity());

        detail.findViewById(R.id.streetViewBtn).performClick();
        StreetViewActivity street = follow(detail, StreetViewActivity_.class);
        final StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) street.getFragmentManager().findFragmentById(R.id.streetviewpanorama)).getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
                panorama[0] = streetViewPanorama;
            }
        });
        // panorama[0] is read with no settle, so this assertion only holds if the ready callback
        // runs inside getStreetViewPanoramaAsync itself.
        assertEquals(point, panorama[0].getLocation().position);
    }

    /**
     * The defaults leave 120,000,000 less 30 % down, so 84,000,000 is financed at 8 %; for 15
     * years that is 560,000 / (1 - 1.006667^-180), about 802,700 a month.
     */
    @Test
    public void mortgageComputesTheMonthlyPaymentsAndDrawsTheBars() throws Exception {
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed("Нэг байранд")));
        detail.mortgageBtn.performClick();
        // Opened where thousands are grouped with dots.
        Locale locale = Locale.getDefault();
        // The default locale is swapped only around the creation of MortgageActivity and restored
        // at once, so later tests keep the original default; the price must still show comma
        // grouping.
        Locale.setDefault(Locale.GERMANY);
        MortgageActivity mortgage = follow(detail, MortgageActivity_.class);
        Locale.setDefault(locale);
        // 120,000,000 with the defaults: 30 % down, 8 % a year.
        assertEquals("120,000,000", mortgage.priceEd.getText().toString());
        assertPayments(mortgage.chart, 84000000, 8);

        // 50,000,000 with 20 % down leaves 40,000,000; at 12 % the 15-year bar is 400,000 / (1 -
        // 1.01^-180), about 480,000.
        mortgage.priceEd.setText("50000000");
        mortgage.uridchilgaaEd.setText("20");
        mortgage.zeeliinHuuEd.setText("12");
        mortgage.findViewById(R.id.calcButton).performClick();
        assertPayments(mortgage.chart, 40000000, 12);

        // A zero rate is refused with a dialog before any payment is drawn; the annuity formula
        // would otherwise divide zero by zero.
        mortgage.zeeliinHuuEd.setText("0");
        mortgage.findViewById(R.id.calcButton).performClick();
        assertDialog("Зээлийн жилийн хүү 0 - 100  байх ёстой");
        // A lone "." as the down payment is refused with the down-payment range message instead of
        // being parsed.
        mortgage.uridchilgaaEd.setText(".");
        mortgage.findViewById(R.id.calcButton).performClick();
        assertDialog("Урьдчилгаа хүү 0 - 100  байх ёстой");
    }

    /**
     * A first send with only an email and no report text must be refused by a dialog; once text is
     * filled in, the send plus settle must show the thanks toast and close the screen.
     */
    @Test
    public void wrongListingReportIsSentAndAnEmptyTextIsRefused() throws Exception {
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed("Зайсанд")));
        detail.findViewById(R.id.wrongBtn).performClick();
        WrongPropertyActivity report = follow(detail, WrongPropertyActivity_.class);
        report.emailEd.setText("visitor@example.com");
        report.findViewById(R.id.sendBtn).performClick();
        assertDialog("Та асуултаа бичнэ үү");

        report.zorchilEd.setText("Энэ байр зарагдсан");
        report.findViewById(R.id.sendBtn).performClick();
        settle();
        assertEquals("Зөрчилтэй зар мэдээллэсэн танд баярлалаа", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    /**
     * The question field keeps its text when the email is refused and is emptied only after a send
     * that completes within settle.
     */
    @Test
    public void questionIsSentAndAnInvalidEmailIsRefused() throws Exception {
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed("13-р хороололд")));
        detail.questionEd.setText("Үнэ буурах уу?");
        detail.askEmailEd.setText("visitor-at-example.com");
        detail.findViewById(R.id.askBtn).performClick();
        assertDialog(detail.getString(R.string.string_error_email));

        detail.askEmailEd.setText("visitor@example.com");
        detail.findViewById(R.id.askBtn).performClick();
        settle();
        assertEquals("", detail.questionEd.getText().toString());
    }

    /**
     * Only the fired intent is checked here: it must target MyListActivity_ and carry the owner as
     * the parcelable "user" extra.
     */
    @Test
    public void ownersOtherListingsOpen() throws Exception {
        Property seed = seed("Төвд");
        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("property", seed));
        assertEquals("Жишээ агент", detail.ownerBtn.getText().toString());
        detail.ownerBtn.performClick();
        // The list of one user's listings is ListsJobsTest's.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(seed.getUser().getId(), ((User) next.getParcelableExtra("user")).getId());
    }

    @Test
    public void guestOwnerWithTheRightCodeLoadsEditsAndDeletesTheListing() throws Exception {
        // The guest listing is made through the API with the code "k42"; field(1, 2, null) and
        // field(2, null, 45f) give it two property fields.
        PropertyCreate create = new PropertyCreate();
        create.setIs_rent(true);
        create.setType("apartment");
        create.setTom_id(1);
        create.setLatitude(47.91);
        create.setLongtitude(106.91);
        create.setPrice(900000d);
        create.setPhone("99001122");
        create.setAdditional_text("Зочны зар: хоёр өрөө байр түрээслүүлнэ.");
        create.setCode("k42");
        List<PropertyField> fields = new ArrayList<PropertyField>();
        fields.add(field(1, 2, null));
        fields.add(field(2, null, 45f));
        create.setProperty_fields(fields);
        Property listing = await(connection.createProperty(create)).body();

        DetailActivity detail = start(DetailActivity_.class, new Intent().putExtra("id", listing.getId()));
        // A wrong code leaves detail.code null and the owner controls hidden; only the matching
        // code shows codeLinear.
        typeCode(detail, "wrong");
        assertNull(detail.code);
        assertEquals(View.GONE, detail.codeLinear.getVisibility());
        typeCode(detail, "k42");
        assertEquals(View.VISIBLE, detail.codeLinear.getVisibility());

        // The edit screen saves with the code and hands back RESULT_OK: the listing is loaded again.
        detail.findViewById(R.id.editBtn).performClick();
        // The edit screen is never run: the test saves the change itself through updateProperty
        // with the same request plus the id, then hands RESULT_OK back so the detail screen
        // reloads and shows the new text.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PropertyCreateActivity_.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("k42", edit.intent.getStringExtra("code"));
        create.setId(listing.getId());
        create.setAdditional_text("Зочны зар: үнэ буурсан, яаралтай.");
        assertEquals(200, await(connection.updateProperty(create)).code());
        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("Зочны зар: үнэ буурсан, яаралтай.", detail.textTv.getText().toString());

        // Delete asks for confirmation in a MaterialDialog; after the positive button the screen
        // must finish with isDelete set, and the server must answer 404 for the id.
        detail.findViewById(R.id.deleteBtn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(detail.isFinishing() && shadowOf(detail).getResultIntent().getBooleanExtra("isDelete", false));
        assertEquals(404, await(connection.getProperty(listing.getId())).code());
    }

    @Test
    public void topScreenShowsTheListingAndItsPaymentText() throws Exception {
        // Logging in as the demo user and saving its session cookie makes the type 1 list show
        // that user's listings; row 0 is built fresh with getView to reach its button.
        UserToken token = new UserToken();
        token.setEmail("demo@example.com");
        token.setPassword("demo123");
        UbHomeApplication.getInstance().saveSessionCookieLogin(cookie(await(connection.userLogin(token))));
        MyListActivity_ mine = start(MyListActivity_.class, new Intent().putExtra("type", 1));
        ListView list = (ListView) mine.findViewById(R.id.list_view);
        Property property = (Property) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.onclohBtn).performClick();
        TopActivity top = follow(mine, TopActivity_.class);
        assertEquals(Utils.getFormatedPrice(property), top.priceTv.getText().toString());
        assertTrue(shadowOf(top.contentWv).getLastLoadDataWithBaseURL().data.contains("зарын дугаар " + property.getId()));
    }

    /** A seed listing of the data file, by the start of its text. */
    private Property seed(String text) throws Exception {
        // Limit 100 fetches one page, so only the first 100 listings are searched; String.valueOf
        // turns a null text into "null" so startsWith never throws, and the first match wins.
        SearchParameters all = new SearchParameters();
        all.setLimit(100);
        for (Property property : await(connection.propertyList(all)).body().getList()) {
            if (String.valueOf(property.getAdditional_text()).startsWith(text)) return property;
        }
        throw new AssertionError("no listing " + text);
    }

    private boolean saved(int id) throws Exception {
        // Same one-page search over the user's watch-later list; false when the id is absent or
        // the list is empty.
        Limit all = new Limit();
        all.setLimit(100);
        for (Property property : await(connection.watchLaterList(all)).body().getList()) {
            if (property.getId() == id) return true;
        }
        return false;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup drives the activity through create, start and resume, and settle then runs work
        // the screen queued, such as its first load.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen the given one opened last, which must be of the given type. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so each follow takes the next one
        // in order; when none is left it returns null and the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static void typeCode(DetailActivity detail, String code) throws Exception {
        // Opens the code dialog, types the code, confirms it and settles so the check's result is
        // on screen before the caller asserts.
        detail.codeBtn.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    private static void assertDialog(String message) {
        // Only the most recent dialog is read, so a message shown earlier and covered by another
        // dialog would not match.
        assertEquals(message, ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /** The bars are the monthly annuity payments for 15, 20, 25 and 30 years. */
    private static void assertPayments(BarChart chart, double financed, double rate) {
        // The yearly percentage over 1200 gives the monthly rate as a fraction; i from 0 to 3
        // gives 180, 240, 300 and 360 months, and each bar may differ from the formula by at most
        // 1.
        double monthly = rate / 1200;
        for (int i = 0; i < 4; i++) {
            double expected = financed * monthly / (1 - Math.pow(1 + monthly, -12 * (15 + 5 * i)));
            assertEquals(expected, chart.getData().getDataSet().getYVals().get(i).getVal(), 1);
        }
    }
}
