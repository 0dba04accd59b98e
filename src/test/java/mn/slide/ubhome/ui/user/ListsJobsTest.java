/*
 * Robolectric tests that drive the user list screens, the saved-search and question screens, and
 * the drawer's contact item against a live UbHomeConnection. Each test follows the same path: it
 * seeds data by calling the connection directly with await, opens an activity with
 * Robolectric.buildActivity(...).setup(), and polls with waitUntil until adapter counts and the
 * loader view show the load has finished. It then clicks rows that adapter.getView builds, answers
 * dialogs through confirm, and checks the result again through the connection. State shared across
 * steps includes the SearchParameters singleton and the session cookie held by UbHomeApplication.
 */
package mn.slide.ubhome.ui.user;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.createListing;
import static mn.slide.ubhome.AppTestSupport.dialog;
import static mn.slide.ubhome.AppTestSupport.settle;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.SendSubscription;
import mn.slide.ubhome.model.ValuePrice;
import mn.slide.ubhome.model.search.GeoBox;
import mn.slide.ubhome.model.search.MLatLng;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.search.ValueInteger;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;
import mn.slide.ubhome.ui.home.MapsActivity_;
import mn.slide.ubhome.ui.home.NewHomeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ubhome.server.UbHomeServer;

/**
 * The list screens (my listings, watch-later, recently seen, another user's listings), saved
 * searches, questions and the drawer's contact item, driven against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {

    /**
     * Used alongside the screens to seed listings, watch-later entries, subscriptions and
     * questions, and to read the server's state back once a screen has acted.
     */
    private UbHomeConnection connection;
    /**
     * Serves as the context for the intents that open MyListActivity_ and AnswerActivity_.
     */
    private Application app;

    /**
     * Runs before each test; the connection is taken from ServiceClient only after
     * UbHomeServer.shared() is called, and cacheInfo comes last.
     */
    @Before
    public void setUp() throws Exception {
        UbHomeServer.shared();
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
        app = RuntimeEnvironment.getApplication();
        cacheInfo();
    }

    /**
     * No signIn call here, so the own-listings list (type 1) is opened without a user; the
     * activity must finish and start the login screen with isLogin set to true.
     */
    @Test
    public void myListingsSignedOutSendToLogin() throws Exception {
        final MyListActivity_ activity = openList(1);
        waitUntil("the login screen", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The redirect is read as the next intent the activity started, not as a running activity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isLogin", false));
    }

    /**
     * The edit button opens the form for a result with request code 10004, and the form's own
     * result is what makes the list reload.
     */
    @Test
    public void myListingsShowOwnAndEditSavesThroughTheForm() throws Exception {
        signIn("Эзэн");
        Property mine = createListing();
        final MyListActivity_ activity = openList(1);
        waitForRows(activity, activity.mineAdapter, 1);
        assertEquals(mine.getId(), activity.mineAdapter.getItem(0).getId());

        // The row is freshly bound by row(), so the click reaches the listener the adapter
        // attached to the edit button.
        row(activity, activity.mineAdapter).findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PropertyCreateActivity_.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(10004, edit.requestCode);
        // The property travels as a Parcelable extra; only its id is compared, because the form
        // gets its own copy of the property.
        assertEquals(mine.getId(), ((Property) edit.intent.getParcelableExtra("property")).getId());

        // The form saves the new price; its result reloads the list.
        final PropertyCreateActivity_ form = Robolectric.buildActivity(PropertyCreateActivity_.class, edit.intent).setup().get();
        ((TextView) form.findViewById(R.id.priceEd)).setText("120,000,000");
        // Saving raises two dialogs, one after the other, and both must be confirmed before the
        // form has a result code and intent to hand back.
        form.findViewById(R.id.saveButton).performClick();
        confirm("Та зураг оруулаагүй байна үргэлжлүүлэх үү?");
        confirm("Зар амжилттай шинэчлэгдлээ");
        // The form's result is passed to the list as if the edit had returned, using the same
        // intent the list started.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil("the new price", new Callable<Boolean>() {
            public Boolean call() {
                // Both conditions are checked because the reload replaces the rows; the typed
                // "120,000,000" must arrive as 120000000d.
                return activity.mineAdapter.getCount() == 1 && activity.mineAdapter.getItem(0).getPrice() == 120000000d;
            }
        });
    }

    /**
     * Paging must resume after a reload. Trace: one listing loads as one row, the page size drops
     * to 2, and two more listings make three on the server. The reload shows a first page of two;
     * the scroll asks for the rest, and exactly three distinct ids must be shown.
     */
    @Test
    public void myListingsPageAgainAfterAReload() throws Exception {
        signIn("Олон");
        Set<Integer> mine = new HashSet<Integer>();
        mine.add(createListing().getId());
        final MyListActivity_ activity = openList(1);
        waitForRows(activity, activity.mineAdapter, 1);
        // Pages of two: the single listing turned paging off.
        activity.limit.setLimit(2);
        // These listings are created after the first load, so only the reload and the next page
        // can show them.
        mine.add(createListing().getId());
        mine.add(createListing().getId());
        // Opening the row starts the detail screen for a result; answering it with RESULT_OK and
        // isUpdate true is what triggers the reload.
        activity.list_view.performItemClick(row(activity, activity.mineAdapter), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("isUpdate", true));
        // The reload's first page; the list's next layout may already have asked for the second.
        waitUntil("the reload", new Callable<Boolean>() {
            public Boolean call() {
                return activity.mineAdapter.getCount() >= 2 && activity.loaderView.getVisibility() == View.GONE;
            }
        });
        // First visible 0 plus 3 visible against a total of 3 puts the list at its end, which asks
        // for the next page.
        activity.list_view.onScroll(activity.list_view, 0, 3, 3);
        waitForRows(activity, activity.mineAdapter, 3);
        // Lets any second page request that was already in flight finish, so a duplicate append
        // would show up in the count below.
        settle();
        Set<Integer> shown = new HashSet<Integer>();
        for (int i = 0; i < activity.mineAdapter.getCount(); i++) shown.add(activity.mineAdapter.getItem(i).getId());
        // A count of 3 together with a set equal to the three created ids means no row is repeated
        // and none is missing.
        assertEquals(3, activity.mineAdapter.getCount());
        assertEquals(mine, shown);
    }

    /**
     * The shown Property is the same object the adapter holds, so the waits below observe the
     * status button changing it in place.
     */
    @Test
    public void markSoldAndUnsold() throws Exception {
        signIn("Зарагч");
        createListing();
        MyListActivity_ activity = openList(1);
        waitForRows(activity, activity.mineAdapter, 1);
        final Property shown = activity.mineAdapter.getItem(0);

        row(activity, activity.mineAdapter).findViewById(R.id.tolovBtn).performClick();
        waitUntil("sold", new Callable<Boolean>() {
            public Boolean call() {
                return shown.isSold();
            }
        });
        // The row is bound again after the change, so its labels reflect the new sold state rather
        // than the old binding.
        View sold = row(activity, activity.mineAdapter);
        assertEquals("Зарагдсан", ((TextView) sold.findViewById(R.id.sold)).getText().toString());
        assertEquals("Зарна", ((TextView) sold.findViewById(R.id.tolovBtn)).getText().toString());
        // The server's own list confirms that the toggle was sent and not only applied locally.
        assertTrue(await(connection.propertyMyList(new Limit())).body().getList().get(0).isSold());

        // A second press on the same button turns the listing back to unsold.
        sold.findViewById(R.id.tolovBtn).performClick();
        waitUntil("unsold", new Callable<Boolean>() {
            public Boolean call() {
                return !shown.isSold();
            }
        });
        assertFalse(await(connection.propertyMyList(new Limit())).body().getList().get(0).isSold());
    }

    /**
     * Deleting asks for confirmation first; the row leaves the adapter and the server's total
     * drops to 0.
     */
    @Test
    public void deleteMyListing() throws Exception {
        signIn("Устгагч");
        createListing();
        final MyListActivity_ activity = openList(1);
        waitForRows(activity, activity.mineAdapter, 1);

        row(activity, activity.mineAdapter).findViewById(R.id.delete).performClick();
        confirm("Та энэ зарыг устгахдаа итгэлтэй байна уу");
        waitUntil("the row removed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.mineAdapter.getCount() == 0;
            }
        });
        assertEquals(0, await(connection.propertyMyList(new Limit())).body().getTotal());
    }

    /**
     * The watch-later list (type 2) fills the plain adapter rather than mineAdapter; the entry is
     * seeded through add_watchlater on the first public listing.
     */
    @Test
    public void watchLaterListShowsSavedAndTheStarRemoves() throws Exception {
        signIn("Хадгалагч");
        final int id = await(connection.propertyList(new Limit())).body().getList().get(0).getId();
        await(connection.add_watchlater(id));
        final MyListActivity_ activity = openList(2);
        waitForRows(activity, activity.adapter, 1);
        assertEquals(id, activity.adapter.getItem(0).getId());

        // On this list the star removes the entry, both from the adapter and from the server's
        // watch-later list.
        row(activity, activity.adapter).findViewById(R.id.fav_btn).performClick();
        waitUntil("the row removed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == 0;
            }
        });
        assertEquals(0, await(connection.watchLaterList(new Limit())).body().getTotal());
    }

    /**
     * The recently seen list (type 3) is seeded by fetching a listing while signed in; the test
     * relies on that fetch being recorded as seen.
     */
    @Test
    public void recentlySeenListShowsViewedAndTheStarSaves() throws Exception {
        signIn("Үзэгч");
        final int id = await(connection.propertyList(new Limit())).body().getList().get(1).getId();
        await(connection.getProperty(id));
        final MyListActivity_ activity = openList(3);
        waitForRows(activity, activity.adapter, 1);
        final Property seen = activity.adapter.getItem(0);
        assertEquals(id, seen.getId());

        // On this list the star saves instead of removing; the row's own Property object flips to
        // watch-later, and the server lists it first.
        row(activity, activity.adapter).findViewById(R.id.fav_btn).performClick();
        waitUntil("saved", new Callable<Boolean>() {
            public Boolean call() {
                return seen.isWatchlater();
            }
        });
        assertEquals(id, await(connection.watchLaterList(new Limit())).body().getList().get(0).getId());
    }

    /**
     * Signed out, the list is opened with a "user" extra instead of a type, and it must show
     * exactly as many rows as the server counts for that user_id, all owned by that user, under
     * the owner's name as the title.
     */
    @Test
    public void anotherUsersListings() throws Exception {
        User owner = await(connection.propertyList(new Limit())).body().getList().get(0).getUser();
        Limit byOwner = new Limit();
        byOwner.setUser_id(owner.getId());
        int total = await(connection.propertyList(byOwner)).body().getTotal();
        Intent intent = new Intent(app, MyListActivity_.class);
        intent.putExtra("user", owner);
        MyListActivity_ activity = Robolectric.buildActivity(MyListActivity_.class, intent).setup().get();
        waitForRows(activity, activity.adapter, total);
        assertEquals(owner.getName(), activity.getSupportActionBar().getTitle().toString());
        for (int i = 0; i < total; i++) assertEquals(owner.getId(), activity.adapter.getItem(i).getUser().getId());
    }

    /**
     * Two subscriptions are seeded: a sale search with type, area, price range and a rooms field
     * from 2 with no upper bound, and a rent search limited to a map box. Opening each one must
     * rewrite the SearchParameters singleton and start the home or the map screen.
     */
    @Test
    public void savedSearchesOpenOnTheHomeAndTheMapWithTheirFilters() throws Exception {
        signIn("Хайгч");
        SendSubscription plain = new SendSubscription();
        plain.setIs_sell(true);
        plain.setType("apartment");
        plain.setTom_id(1);
        plain.setPrice(new ValuePrice(50000000d, 150000000d));
        List<SearchField> fields = new ArrayList<SearchField>();
        SearchField rooms = new SearchField();
        rooms.setField_id(1);
        ValueInteger from2 = new ValueInteger();
        from2.setFrom(2);
        rooms.setValue_integer(from2);
        fields.add(rooms);
        plain.setSubscription_fields(fields);
        await(connection.subscription(plain));
        SendSubscription map = new SendSubscription();
        map.setIs_rent(true);
        GeoBox box = new GeoBox();
        box.setTop_left(new MLatLng(47.95, 106.85));
        box.setBottom_right(new MLatLng(47.88, 106.99));
        map.setGeo_box(box);
        await(connection.subscription(map));

        // Waits until exactly two saved searches are listed before any click.
        SavedSearchActivity_ activity = openSavedSearches(2);
        // Newest first: the map search, then the plain one.
        click(activity, 1);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeActivity_.class.getName(), home.getComponent().getClassName());
        // The singleton is read once and checked again after the second click, so it must be the
        // same instance the clicks write into.
        SearchParameters search = SearchParameters.getInstance();
        assertFalse(search.getIs_map());
        assertEquals("apartment", search.getType());
        assertEquals(Integer.valueOf(1), search.getTom_id());
        assertEquals(Double.valueOf(150000000d), search.getPrice().getTo());
        // The missing upper bound is the field's max.
        assertEquals(Integer.valueOf(10), search.getProperty_fields().get(0).getValue_integer().getTo());

        // The map search opens MapsActivity_ and sets the map and rent flags from its box.
        click(activity, 0);
        Intent onMap = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity_.class.getName(), onMap.getComponent().getClassName());
        assertTrue(search.getIs_map());
        assertTrue(search.getIs_rent());
        assertEquals(47.95, search.getGeo_box().getTop_left().getLat(), 1e-9);
        assertEquals(106.99, search.getGeo_box().getBottom_right().getLon(), 1e-9);
        // The price set by the first click is gone, so opening a search replaces the parameters
        // instead of merging them.
        assertNull(search.getPrice());
    }

    /**
     * Deleting a saved search needs a long press and a confirm; afterwards the server's
     * subscription total is 0.
     */
    @Test
    public void savedSearchDeletedByLongPress() throws Exception {
        signIn("Цэвэрлэгч");
        SendSubscription saved = new SendSubscription();
        saved.setIs_sell(true);
        await(connection.subscription(saved));
        final SavedSearchActivity_ activity = openSavedSearches(1);

        // The long-click listener is called directly with a null view, so only the position
        // decides which search is deleted.
        activity.list_view.getOnItemLongClickListener().onItemLongClick(activity.list_view, null, 0, 0);
        confirm("Хайлтын мэдэгдлийг устгах уу");
        waitUntil("the row removed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == 0;
            }
        });
        assertEquals(0, await(connection.subscriptionList(new Limit())).body().getTotal());
    }

    /**
     * Builds the saved-search screen with no intent and waits until the adapter holds exactly
     * count rows; a count reached and then passed would never match.
     */
    private SavedSearchActivity_ openSavedSearches(final int count) throws Exception {
        final SavedSearchActivity_ activity = Robolectric.buildActivity(SavedSearchActivity_.class).setup().get();
        waitUntil(count + " saved searches", new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == count;
            }
        });
        return activity;
    }

    /**
     * Binds the row for the position and performs the click with that position also passed as the
     * id.
     */
    private static void click(SavedSearchActivity activity, int position) {
        activity.list_view.performItemClick(activity.adapter.getView(position, null, activity.list_view), position, position);
    }

    /**
     * The owner's listing gets one question, asked with the owner's session set aside and restored
     * afterwards.
     */
    @Test
    public void myQuestionsListedAndOneAnswered() throws Exception {
        signIn("Хариулагч");
        int propertyId = createListing().getId();
        String session = UbHomeApplication.getInstance().getSession();
        UbHomeApplication.getInstance().saveSessionCookie("");
        await(connection.propertyAsk(propertyId, "asker@example.com", "Үнэ тохирох уу?"));
        UbHomeApplication.getInstance().saveSessionCookie(session);

        // The question list must show that one question; clicking it opens the answer screen for a
        // result with request code 10006.
        final AskListActivity_ list = Robolectric.buildActivity(AskListActivity_.class).setup().get();
        waitUntil("the question", new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 1;
            }
        });
        list.list_view.performItemClick(list.adapter.getView(0, null, list.list_view), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(10006, open.requestCode);
        final AnswerActivity_ answer = Robolectric.buildActivity(AnswerActivity_.class, open.intent).setup().get();
        assertEquals("Үнэ тохирох уу?", answer.questionTv.getText().toString());

        // A blank-only answer is refused with a dialog, and the answer screen stays open.
        answer.commentEd.setText("   ");
        answer.findViewById(R.id.send_btn).performClick();
        assertEquals("Хариултаа бичнэ үү", dialog().getContentView().getText().toString());
        assertFalse(answer.isFinishing());

        answer.commentEd.setText("Тохирно");
        answer.findViewById(R.id.send_btn).performClick();
        waitUntil("the answer sent", new Callable<Boolean>() {
            public Boolean call() {
                return answer.isFinishing();
            }
        });
        // A sent answer finishes the screen with RESULT_OK; passing that back to the list reloads
        // it with the answer shown.
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitUntil("the list reloaded", new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 1 && "Тохирно".equals(list.adapter.getItem(0).getAnswer());
            }
        });

        // Opened by id, as a push opens it, the answer is sent even when the question failed to load.
        int askId = list.adapter.getItem(0).getId();
        // The session is set aside while the pushed screen loads, so its question fetch fails;
        // settle lets that failure finish before the session is restored for sending.
        UbHomeApplication.getInstance().saveSessionCookie("");
        Intent byId = new Intent(app, AnswerActivity_.class).putExtra("id", askId).putExtra("property_id", propertyId);
        final AnswerActivity_ pushed = Robolectric.buildActivity(AnswerActivity_.class, byId).setup().get();
        settle();
        UbHomeApplication.getInstance().saveSessionCookie(session);
        pushed.commentEd.setText("Тийм");
        pushed.findViewById(R.id.send_btn).performClick();
        waitUntil("the answer sent by id", new Callable<Boolean>() {
            public Boolean call() {
                return pushed.isFinishing();
            }
        });
        // The answer sent by id is checked on the server, since the failed screen has no list to
        // refresh.
        assertEquals("Тийм", await(connection.getAsk(askId)).body().getAnswer());
    }

    /**
     * The drawer is a private field of BaseActivity, reached by reflection; selecting identifier 8
     * with the click listener fired must start a mailto SENDTO intent and leave the activity open.
     */
    @Test
    public void contactOpensAnEmailIntent() throws Exception {
        MyListActivity_ activity = openList(3);
        Field drawer = BaseActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(activity)).setSelection(8, true);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@app.example", mail.getData().getSchemeSpecificPart());
        assertFalse(activity.isFinishing());
    }

    /** Waits for the dialog that asks this and answers yes. */
    private static void confirm(final String question) throws Exception {
        // Waits until a dialog is showing with exactly this text, so an earlier dialog still on
        // screen is not the one answered.
        waitUntil(question, new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && dialog().isShowing() && question.equals(dialog().getContentView().getText().toString());
            }
        });
        // Only the positive button is pressed; a dialog with other text would make this wait time
        // out.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * The type extra picks the list: in these tests 1 is own listings in mineAdapter, and 2 and 3
     * are watch-later and recently seen in adapter.
     */
    private MyListActivity_ openList(int type) {
        Intent intent = new Intent(app, MyListActivity_.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(MyListActivity_.class, intent).setup().get();
    }

    /**
     * The loader must also be GONE, so a list that has reached the count while a load is still
     * running does not count as settled.
     */
    private static void waitForRows(final MyListActivity activity, final ArrayAdapter<?> adapter, final int count) throws Exception {
        waitUntil(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getCount() == count && activity.loaderView.getVisibility() == View.GONE;
            }
        });
    }

    /** The first row as the list binds it. */
    private static View row(MyListActivity activity, ArrayAdapter<?> adapter) {
        // A null convertView makes the adapter bind a new view for position 0 on every call, so a
        // later call shows the item's current state.
        return adapter.getView(0, null, activity.list_view);
    }
}
