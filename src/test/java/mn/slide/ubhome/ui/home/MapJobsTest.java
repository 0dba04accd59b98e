/*
 * Drives the map search screen under Robolectric. Each test builds MapsActivity_ through open(),
 * acts on the map, the filter chips, a dialog or the menu, and then waits in searched() for the
 * search that action started before checking the results. The checks read SearchParameters, a
 * shared singleton, along with the markers on mMap and the activity's views. The waiting, dialog
 * picking and signing in come from AppTestSupport. touch() and chip() are local helpers for drawn
 * gestures and chip labels.
 */
package mn.slide.ubhome.ui.home;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.connection;
import static mn.slide.ubhome.AppTestSupport.dialog;
import static mn.slide.ubhome.AppTestSupport.idle;
import static mn.slide.ubhome.AppTestSupport.pick;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.concurrent.Callable;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.Subscription;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.ui.search.FilterActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ubhome.server.UbHomeServer;

/**
 * The map search (jobs.md 9 and its save search, 36) against the replacement server, on the maps
 * stand-in, whose clicks the tests fire.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen built afterwards finds the shared server and the
        // cached info already set up.
        UbHomeServer.shared();
        cacheInfo();
    }

    @Test
    public void openingShowsClustersAndAClusterTapZoomsIn() throws Exception {
        // open() returns only after the first search, so the starting zoom of 12 and the viewport
        // box are already stored, and at this zoom the markers are clusters (isPin false).
        MapsActivity map = open();
        assertEquals(Integer.valueOf(12), SearchParameters.getInstance().getZoom());
        assertNotNull(SearchParameters.getInstance().getGeo_box());
        assertFalse(map.isPin);
        List<Marker> clusters = map.mMap.getMarkers();
        assertFalse(clusters.isEmpty());

        // Tapping a cluster zooms the camera past 12 and searches again. Afterwards the stored
        // zoom is the camera zoom cut to an int: a camera zoom of 14.0 is stored as 14.
        map.mMap.performMarkerClick(clusters.get(0));
        searched(map);
        assertTrue(map.mMap.getCameraPosition().zoom > 12);
        assertEquals(Integer.valueOf((int) map.mMap.getCameraPosition().zoom), SearchParameters.getInstance().getZoom());
        assertFalse(map.mMap.getMarkers().isEmpty());
    }

    @Test
    public void aPinShowsItsListingsWhoseCardsOpenDetailAndToggleWatchLater() throws Exception {
        final MapsActivity map = open();
        // Two seed listings share this spot.
        map.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.9210, 106.9180), 17));
        // At zoom 17 the map shows single pins (isPin true) instead of clusters, so the first
        // marker is the pin for this spot.
        searched(map);
        assertTrue(map.isPin);
        Marker pin = map.mMap.getMarkers().get(0);
        map.mMap.performMarkerClick(pin);
        // idle() runs the marker click's pending UI work, so the pager is visible with one card
        // for each listing in the pin, here 2.
        idle();
        assertEquals(View.VISIBLE, map.propertyViewPager.getVisibility());
        // The test polls these Property objects below, so it relies on the card updating the pin's
        // listings in place.
        final List<Property> listings = map.mMarkerManager.getPin(pin).getClusters();
        assertEquals(2, map.propertyViewPager.getAdapter().getCount());

        View card = map.propertyViewPager.getChildAt(0);
        // The first pager child is not guaranteed to be listing 0, so the wait accepts either
        // listing becoming watch-later.
        card.findViewById(R.id.fav_btn).performClick();
        waitUntil("watch-later", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listings.get(0).isWatchlater() || listings.get(1).isWatchlater();
            }
        });
        // Whichever listing took the flag must be the first entry of the server's watch-later
        // list, fetched with a default Limit.
        int saved = listings.get(0).isWatchlater() ? listings.get(0).getId() : listings.get(1).getId();
        assertEquals(saved, await(connection().watchLaterList(new Limit())).body().getList().get(0).getId());

        // Tapping a card starts DetailActivity_ with its listing in the "property" parcelable
        // extra. Again, either of the two listings is accepted.
        map.propertyViewPager.getChildAt(0).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(DetailActivity_.class.getName(), detail.getComponent().getClassName());
        int shown = ((Property) detail.getParcelableExtra("property")).getId();
        assertTrue(shown == listings.get(0).getId() || shown == listings.get(1).getId());
    }

    @Test
    public void aDrawnPolygonLimitsTheSearch() throws Exception {
        MapsActivity map = open();
        // The draw button shows mMapShelterView, an overlay that receives finger gestures in place
        // of the map.
        map.findViewById(R.id.btn_draw).performClick();
        idle();
        View shelter = map.mMapShelterView;
        assertEquals(View.VISIBLE, shelter.getVisibility());
        // The four touches trace a square inset by a quarter on each side. On a 400x800 overlay,
        // for example, the corners are (100,200), (300,200), (300,600) and (100,600).
        int w = shelter.getWidth();
        int h = shelter.getHeight();
        touch(shelter, MotionEvent.ACTION_DOWN, w / 4, h / 4);
        touch(shelter, MotionEvent.ACTION_MOVE, w * 3 / 4, h / 4);
        touch(shelter, MotionEvent.ACTION_MOVE, w * 3 / 4, h * 3 / 4);
        touch(shelter, MotionEvent.ACTION_UP, w / 4, h * 3 / 4);
        searched(map);
        // Each of the four events becomes one vertex. A polygon search also clears the box, so the
        // two are never sent together.
        List<LatLng> polygon = SearchParameters.getInstance().getGeo_polygon();
        assertEquals(4, polygon.size());
        assertNull(SearchParameters.getInstance().getGeo_box());
        assertNotNull(map.polygon);
        // Markers are checked against the polygon's bounding rectangle. For an axis-aligned square
        // like this one, that is as strict as the polygon itself.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : polygon) builder.include(point);
        LatLngBounds bounds = builder.build();
        assertFalse(map.mMap.getMarkers().isEmpty());
        for (Marker marker : map.mMap.getMarkers()) {
            LatLng at = marker.getPosition();
            assertTrue(at.latitude >= bounds.southwest.latitude && at.latitude <= bounds.northeast.latitude);
            assertTrue(at.longitude >= bounds.southwest.longitude && at.longitude <= bounds.northeast.longitude);
        }

        // Tapping draw again drops the area.
        map.findViewById(R.id.btn_draw).performClick();
        searched(map);
        assertNull(SearchParameters.getInstance().getGeo_polygon());
        assertNull(map.polygon);
    }

    @Test
    public void dealKindAndTypeChipsChangeTheSearch() throws Exception {
        MapsActivity map = open();
        // filterLinear holds one chip per filter. Index 0 is the deal kind, starting at sell, and
        // index 1 is the property type, starting at all.
        TextView deal = (TextView) map.filterLinear.getChildAt(0).findViewById(R.id.text);
        assertEquals(map.getString(R.string.sell), deal.getText().toString());
        deal.performClick();
        // Choosing rent sets is_rent to true and clears is_sell to null rather than false.
        pick(dialog(), map.getString(R.string.rent));
        searched(map);
        assertTrue(SearchParameters.getInstance().getIs_rent());
        assertNull(SearchParameters.getInstance().getIs_sell());
        assertEquals(map.getString(R.string.rent), chip(map, 0));

        TextView type = (TextView) map.filterLinear.getChildAt(1).findViewById(R.id.text);
        assertEquals(map.getString(R.string.map_type_all), type.getText().toString());
        type.performClick();
        // This entry stores the type key "office" while its chip shows the label. The rent choice
        // made earlier is kept.
        pick(dialog(), "Оффис");
        searched(map);
        assertEquals("office", SearchParameters.getInstance().getType());
        assertEquals("Оффис", chip(map, 1));
        assertTrue(SearchParameters.getInstance().getIs_rent());

        // The filter screen's price comes back as a chip; removing the chip drops it.
        map.findViewById(R.id.btn_filter).performClick();
        // The filter screen is built from the intent the map started for a result. Its price
        // option 1 is chosen and done is tapped, then RESULT_OK is handed back to the map with
        // receiveResult.
        Intent intent = shadowOf(map).getNextStartedActivityForResult().intent;
        FilterActivity_ filter = Robolectric.buildActivity(FilterActivity_.class, intent).setup().get();
        ((AdapterView<?>) filter.findViewById(R.id.priceSpinner)).setSelection(1);
        // Lets the spinner's selection listener run before done is pressed.
        idle();
        filter.findViewById(R.id.doneBtn).performClick();
        shadowOf(map).receiveResult(intent, Activity.RESULT_OK, null);
        searched(map);
        // Price option 1 becomes an upper bound of 1000000 and adds a third chip. Deleting that
        // chip clears the price and leaves the two fixed chips.
        assertTrue(chip(map, 2).contains("1 сая хүртэл"));
        assertEquals(Double.valueOf(1000000), SearchParameters.getInstance().getPrice().getTo());
        map.filterLinear.getChildAt(2).findViewById(R.id.delete).performClick();
        searched(map);
        assertNull(SearchParameters.getInstance().getPrice());
        assertEquals(2, map.filterLinear.getChildCount());
    }

    @Test
    public void theLocationDialogMovesTheCamera() throws Exception {
        MapsActivity map = open();
        map.findViewById(R.id.btn_location).performClick();
        MaterialDialog dialog = dialog();
        ((AdapterView<?>) dialog.getCustomView().findViewById(R.id.tomSpinner)).setSelection(1);
        idle();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        searched(map);
        assertEquals(Integer.valueOf(2), SearchParameters.getInstance().getTom_id());
        assertEquals(47.915, map.mMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(106.98, map.mMap.getCameraPosition().target.longitude, 1e-6);
        assertTrue(map.tomTv.getText().toString().startsWith("Баянзүрх"));
        assertEquals(View.VISIBLE, map.clearBtn.getVisibility());
        // A khoroo, then "all" again: the khoroo leaves the search.
        locate(map, R.id.jerrySpinner, 1);
        assertNotNull(SearchParameters.getInstance().getJerry_id());
        locate(map, R.id.jerrySpinner, 0);
        assertNull(SearchParameters.getInstance().getJerry_id());

        // Clear drops tom_id from the search and hides itself again.
        map.clearBtn.performClick();
        searched(map);
        assertNull(SearchParameters.getInstance().getTom_id());
        assertEquals(View.GONE, map.clearBtn.getVisibility());
    }

    @Test
    public void theMapTypeSwitches() throws Exception {
        MapsActivity map = open();
        // The map type is checked straight after each pick, with no wait for a search.
        map.findViewById(R.id.btn_map).performClick();
        pick(dialog(), "Хиймэл дагуул");
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mMap.getMapType());
        map.findViewById(R.id.btn_map).performClick();
        pick(dialog(), "Энгийн");
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mMap.getMapType());
    }

    @Test
    public void theMapSearchIsSavedWithItsBox() throws Exception {
        // Saving needs a signed-in user. The save menu item opens a dialog whose positive button
        // sends the search.
        signIn("Газрын зураг");
        MapsActivity map = open();
        shadowOf(map).clickMenuItem(MapsActivity.MENU_SAVE);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The success toast marks the end of the save. After it, the account must hold exactly one
        // subscription, whose geo_box string contains top_left and which keeps the default sell
        // deal.
        waitUntil("the saved message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Амжилттай хадгалагдлаа".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        List<Subscription> mine = await(connection().subscriptionList(new Limit())).body().getList();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).getGeo_box().contains("top_left"));
        assertTrue(mine.get(0).getIs_sell());
    }

    private static MapsActivity open() throws Exception {
        // Every test starts here. The wait needs mMap to be ready, a zoom to be stored and the
        // progress bar to be gone, which together show that the first search has finished.
        final MapsActivity map = Robolectric.buildActivity(MapsActivity_.class).setup().get();
        waitUntil("the first search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.mMap != null && SearchParameters.getInstance().getZoom() != null
                        && map.progressBar.getVisibility() == View.GONE;
            }
        });
        return map;
    }

    private static void searched(final MapsActivity map) throws Exception {
        waitUntil("the search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This relies on the triggering action having already shown the progress bar; if
                // the bar were still gone from before, the wait would pass at once.
                return map.progressBar.getVisibility() == View.GONE;
            }
        });
    }

    /** Picks the entry at this position of a location dialog's spinner and confirms. */
    private static void locate(MapsActivity map, int spinner, int position) throws Exception {
        map.findViewById(R.id.btn_location).performClick();
        MaterialDialog dialog = dialog();
        // idle() runs after opening the dialog and again after the selection, so the spinner's
        // listener has run before confirming.
        idle();
        ((AdapterView<?>) dialog.getCustomView().findViewById(spinner)).setSelection(position);
        idle();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        searched(map);
    }

    private static String chip(MapsActivity map, int index) {
        // Returns the label shown on the chip at this position in filterLinear.
        return ((TextView) map.filterLinear.getChildAt(index).findViewById(R.id.text)).getText().toString();
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event goes straight to
        // the view and is then recycled, because obtain() draws from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
