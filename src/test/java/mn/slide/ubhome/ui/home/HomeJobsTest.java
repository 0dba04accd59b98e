/*
 * Drives NewHomeActivity_ under Robolectric: its three deal tabs with one PropertyListAdapter
 * each, paging by scroll, location, type, field and price filters shown as removable chips, row
 * clicks, and saving a search. open builds the screen through a controller kept in a field, so
 * tests can pause and resume it, and then waits in loaded until loaderView is GONE. Every action
 * that reloads the list is followed by loaded before rows reads the selected tab's adapter. Some
 * tests set the SearchParameters singleton before open so the screen starts from those values, and
 * results are also checked on the server through AppTestSupport's connection.
 */
package mn.slide.ubhome.ui.home;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.connection;
import static mn.slide.ubhome.AppTestSupport.dialog;
import static mn.slide.ubhome.AppTestSupport.idle;
import static mn.slide.ubhome.AppTestSupport.settle;
import static mn.slide.ubhome.AppTestSupport.pick;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Banner;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.Subscription;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.ui.adapter.PropertyListAdapter;
import mn.slide.ubhome.ui.ads.AdsActivity_;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.ui.search.FilterActivity_;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.view.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ubhome.server.UbHomeServer;

/**
 * The home screen's jobs (jobs.md 4-8, 10/11/21 entries, 36) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Replaced by each open; the paging and filter tests pause and resume the screen through it.
     */
    private ActivityController<NewHomeActivity_> controller;

    @Before
    public void setUp() throws Exception {
        // The shared server comes before cacheInfo, as in the other tests, so both are ready
        // before a screen is built.
        UbHomeServer.shared();
        cacheInfo();
    }

    /**
     * Tab 0 must list only sell rows, tab 1 only rent rows and tab 2 only is_one rows; each tab
     * switch reloads, so loaded runs before rows is read.
     */
    @Test
    public void eachTabListsItsDealKind() throws Exception {
        NewHomeActivity home = open();
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) assertTrue(property.is_sell());
        home.tabLayout.getTabAt(1).select();
        loaded(home);
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) assertTrue(property.is_rent());
        home.tabLayout.getTabAt(2).select();
        loaded(home);
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) assertTrue(property.is_one());
    }

    @Test
    public void scrollingLoadsPagesUpToTheTotal() throws Exception {
        // Limit 10 is set on the singleton before open so pages hold 10 rows; the total is read
        // from the server with is_sell set, matching tab 0.
        SearchParameters.getInstance().setLimit(10);
        final NewHomeActivity home = open();
        SearchParameters sell = new SearchParameters();
        sell.setIs_sell(true);
        int total = await(connection().propertyList(sell)).body().getTotal();
        assertTrue("the seed data fills more than two pages", total > 20);
        while (rows(home).size() < total) {
            final int before = rows(home).size();
            // Back from a listing's screen between pages.
            controller.pause().resume();
            scrollToEnd(home);
            waitUntil("the next page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(home).size() > before;
                }
            });
        }
        // By this assertion the offset counts pages, not rows: with 23 listings the pages are 0, 1
        // and 2, and (23 - 1) / 10 gives 2.
        int lastPage = home.parameters.getOffset();
        assertEquals((total - 1) / 10, lastPage);
        // Going back to the top and reaching the end again, with every row loaded, must not ask
        // for another page.
        home.list_view.setSelection(0);
        idle();
        scrollToEnd(home);
        assertEquals("no page past the total", lastPage, home.parameters.getOffset());
        assertEquals(total, rows(home).size());
    }

    /**
     * idle after each spinner selection lets its listener run, since the khoroo spinner's choices
     * depend on the district picked.
     */
    @Test
    public void locationFilterNarrowsAndClearWidens() throws Exception {
        NewHomeActivity home = open();
        home.findViewById(R.id.location_btn).performClick();
        MaterialDialog dialog = dialog();
        ((AdapterView<?>) dialog.getCustomView().findViewById(R.id.tomSpinner)).setSelection(2);
        idle();
        // The district's first khoroo (after "all").
        ((AdapterView<?>) dialog.getCustomView().findViewById(R.id.jerrySpinner)).setSelection(1);
        idle();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        loaded(home);
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) assertEquals(31, property.getJerry().getId());
        assertEquals("Хан-Уул, 3-р хороо", home.tomTv.getText().toString());
        assertEquals(View.VISIBLE, home.clearBtn.getVisibility());

        home.clearBtn.performClick();
        loaded(home);
        // Clearing must bring back rows from a district other than id 3, the one chosen above.
        assertTrue(hasOtherTom(rows(home), 3));
        assertEquals(View.GONE, home.clearBtn.getVisibility());
    }

    /**
     * Choosing a type must make filterTv visible; its dialog's first range bar, set to 2 through
     * 2, must leave only rows whose field 1 is 2 and add one chip.
     */
    @Test
    public void typeAndDefaultFieldNarrowAndTheChipWidens() throws Exception {
        NewHomeActivity home = open();
        home.typeTv.performClick();
        pick(dialog(), "Орон сууц");
        loaded(home);
        for (Property property : rows(home)) assertEquals("apartment", property.getType());
        assertEquals(View.VISIBLE, home.filterTv.getVisibility());

        // The type's default field (rooms) asks for a range: 2 to 2.
        home.filterTv.performClick();
        MaterialDialog dialog = dialog();
        RangeSeekBar<Integer> seekBar = (RangeSeekBar<Integer>) ((LinearLayout) dialog.getCustomView().findViewById(R.id.top_linear)).getChildAt(0);
        seekBar.setSelectedMinValue(2);
        seekBar.setSelectedMaxValue(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        loaded(home);
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) assertEquals(Integer.valueOf(2), rooms(property));
        assertEquals(1, home.filterLinear.getChildCount());
        assertTrue(((TextView) home.filterLinear.getChildAt(0).findViewById(R.id.text)).getText().toString().startsWith("Өрөө"));

        home.filterLinear.getChildAt(0).findViewById(R.id.delete).performClick();
        loaded(home);
        boolean wider = false;
        // wider becomes true once any row lacks exactly 2 rooms, which shows the chip's removal
        // widened the list.
        for (Property property : rows(home)) wider |= !Integer.valueOf(2).equals(rooms(property));
        assertTrue(wider);
    }

    @Test
    public void filterScreenChoicesComeBackAndPriceChipNarrows() throws Exception {
        NewHomeActivity home = open();
        home.findViewById(R.id.filter_btn).performClick();
        // The filter screen is started for a result; it is built from that same intent so its
        // choices travel back the way the app would send them.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        FilterActivity_ filter = Robolectric.buildActivity(FilterActivity_.class, intent).setup().get();
        filter.findViewById(R.id.rentRb).performClick();
        ((AdapterView<?>) filter.findViewById(R.id.priceSpinner)).setSelection(2);
        idle();
        filter.findViewById(R.id.doneBtn).performClick();
        assertTrue(filter.isFinishing());
        // The result is delivered between pause and resume, the order Android uses, with null
        // data, so the screen must take the choices from elsewhere than the result intent.
        controller.pause();
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        controller.resume();
        loaded(home);
        assertEquals(1, home.tabLayout.getSelectedTabPosition());
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) {
            assertTrue(property.is_rent());
            assertTrue(property.getPrice() >= 1000000 && property.getPrice() <= 2000000);
        }
        TextView chip = (TextView) home.filterLinear.getChildAt(0).findViewById(R.id.text);
        assertTrue(chip.getText().toString().contains("1-2 сая"));

        // The price chip reopens the buckets: over 2 million.
        chip.performClick();
        pick(dialog(), "2 саяас дээш");
        loaded(home);
        assertFalse(rows(home).isEmpty());
        for (Property property : rows(home)) assertTrue(property.getPrice() >= 2000000);

        home.filterLinear.getChildAt(0).findViewById(R.id.delete).performClick();
        loaded(home);
        boolean wider = false;
        for (Property property : rows(home)) wider |= property.getPrice() < 2000000;
        assertTrue(wider);
    }

    /**
     * List positions are adapter indexes plus one, so a header sits at list position 0: the banner
     * row at index banner is clicked at banner + 1, and adapter item 0 at position 1.
     */
    @Test
    public void rowsOpenTheBannerOrTheDetailAndAddOpensTheForm() throws Exception {
        NewHomeActivity home = open();
        PropertyListAdapter adapter = home.sellAdapter;
        int banner = -1;
        for (int i = 0; i < adapter.getCount() && banner < 0; i++) {
            if (!adapter.getItem(i).getItem_type().equals("property")) banner = i;
        }
        assertTrue("the first page has a banner row", banner >= 0);
        click(home, banner + 1);
        Intent ads = shadowOf(home).getNextStartedActivity();
        assertEquals(AdsActivity_.class.getName(), ads.getComponent().getClassName());
        assertTrue(((Banner) ads.getParcelableExtra("banner")).getHtml().length() > 0);
        // Building the ads screen from the intent checks that it starts with the banner it was
        // given.
        Robolectric.buildActivity(AdsActivity_.class, ads).setup();

        click(home, 1);
        ShadowActivity.IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DetailActivity_.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(10004, detail.requestCode);
        assertEquals(adapter.getItem(0).getId(), ((Property) detail.intent.getParcelableExtra("property")).getId());

        home.findViewById(R.id.add_rel_btn).performClick();
        assertEquals(PropertyCreateActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With a signed-in user, confirming saves at once: the latest dialog is still the confirm one,
     * and the server then holds one subscription with district 2 and the sell flag.
     */
    @Test
    public void saveSearchSendsTheFiltersWithTheUsersEmail() throws Exception {
        signIn("Хайгч");
        SearchParameters.getInstance().setTom_id(2);
        NewHomeActivity home = open();
        home.findViewById(R.id.save_btn).performClick();
        MaterialDialog confirm = dialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertSame("no e-mail is asked for", confirm, dialog());
        saved(home);
        List<Subscription> mine = await(connection().subscriptionList(new Limit())).body().getList();
        assertEquals(1, mine.size());
        assertEquals(Integer.valueOf(2), mine.get(0).getTom_id());
        assertTrue(mine.get(0).getIs_sell());
    }

    /**
     * Without a signed-in user the confirm leads to an email dialog; an invalid address brings the
     * validation message, and a second round with a valid one must save.
     */
    @Test
    public void saveSearchAsksForAnEmailAndRejectsAnInvalidOne() throws Exception {
        NewHomeActivity home = open();
        home.findViewById(R.id.save_btn).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog ask = dialog();
        ask.getInputEditText().setText("not-an-address");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(home.getString(R.string.validation_email), dialog().getContentView().getText().toString());

        home.findViewById(R.id.save_btn).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        ask = dialog();
        ask.getInputEditText().setText("watcher@example.com");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        saved(home);
    }

    private NewHomeActivity open() throws Exception {
        // setup runs the activity to resumed, and loaded then waits out its first load.
        controller = Robolectric.buildActivity(NewHomeActivity_.class).setup();
        NewHomeActivity home = controller.get();
        loaded(home);
        return home;
    }

    private static void loaded(final NewHomeActivity home) throws Exception {
        // settle runs queued work first; the wait then polls until the loader is hidden, which
        // marks the end of a load.
        settle();
        waitUntil("the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.loaderView.getVisibility() == View.GONE;
            }
        });
    }

    private static void saved(final NewHomeActivity home) throws Exception {
        waitUntil("the saved message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The success text may sit in any view of the window, so the whole decor view tree
                // is searched.
                return shows(home.getWindow().getDecorView(), "Амжилттай хадгалагдлаа");
            }
        });
    }

    private static boolean shows(View view, String text) {
        // Depth-first search that needs the whole text of a TextView to equal the given text; a
        // partial match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The listing rows of the selected tab's adapter, banner rows left out. */
    private static List<Property> rows(NewHomeActivity home) {
        // Tab 0 maps to sellAdapter, tab 1 to rentAdapter and any other tab to oneAdapter.
        PropertyListAdapter adapter = home.tabLayout.getSelectedTabPosition() == 0 ? home.sellAdapter
                : home.tabLayout.getSelectedTabPosition() == 1 ? home.rentAdapter : home.oneAdapter;
        List<Property> rows = new ArrayList<Property>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getItem_type().equals("property")) rows.add(adapter.getItem(i));
        }
        return rows;
    }

    private static Integer rooms(Property property) {
        // Field id 1 is read as the room count; a listing without it gives null, which then fails
        // the equality checks above.
        for (PropertyField field : property.getProperty_fields()) {
            if (field.getField_id() == 1) return field.getValue_integer();
        }
        return null;
    }

    private static boolean hasOtherTom(List<Property> rows, int tomId) {
        // True at the first row whose district id differs; false for an empty list.
        for (Property property : rows) {
            if (property.getTom().getId() != tomId) return true;
        }
        return false;
    }

    private static void scrollToEnd(NewHomeActivity home) throws Exception {
        // Selects the second-last list position and idles the main looper so the list's scroll
        // handling runs before the caller checks.
        home.list_view.setSelection(home.list_view.getCount() - 2);
        idle();
    }

    private static void click(NewHomeActivity home, int position) {
        // The row view is built fresh through the list's own adapter, which counts the header, and
        // is passed with the position also used as the id.
        View row = home.list_view.getAdapter().getView(position, null, home.list_view);
        home.list_view.performItemClick(row, position, position);
    }
}
