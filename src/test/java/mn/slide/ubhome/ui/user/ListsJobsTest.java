package mn.slide.ubhome.ui.user;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mn.slide.ubhome.R;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ubhome.server.UbHomeServer;

/**
 * The list screens (my listings, watch-later, recently seen, another user's listings), saved
 * searches and questions, driven against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {

    private UbHomeConnection connection;
    private Application app;

    @Before
    public void setUp() throws Exception {
        UbHomeServer.shared();
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
        app = RuntimeEnvironment.getApplication();
        cacheInfo();
    }

    @Test
    public void myListingsSignedOutSendToLogin() throws Exception {
        final MyListActivity_ activity = openList(1);
        waitUntil("the login screen", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isLogin", false));
    }

    @Test
    public void myListingsShowOwnAndEditOpensTheForm() throws Exception {
        signIn("Эзэн");
        Property mine = createListing();
        MyListActivity_ activity = openList(1);
        waitForRows(activity, activity.mineAdapter, 1);
        assertEquals(mine.getId(), activity.mineAdapter.getItem(0).getId());

        row(activity, activity.mineAdapter).findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PropertyCreateActivity_.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(10004, edit.requestCode);
        assertEquals(mine.getId(), ((Property) edit.intent.getParcelableExtra("property")).getId());
    }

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
        View sold = row(activity, activity.mineAdapter);
        assertEquals("Зарагдсан", ((TextView) sold.findViewById(R.id.sold)).getText().toString());
        assertEquals("Зарна", ((TextView) sold.findViewById(R.id.tolovBtn)).getText().toString());
        assertTrue(await(connection.propertyMyList(new Limit())).body().getList().get(0).isSold());

        sold.findViewById(R.id.tolovBtn).performClick();
        waitUntil("unsold", new Callable<Boolean>() {
            public Boolean call() {
                return !shown.isSold();
            }
        });
        assertFalse(await(connection.propertyMyList(new Limit())).body().getList().get(0).isSold());
    }

    @Test
    public void deleteMyListing() throws Exception {
        signIn("Устгагч");
        createListing();
        final MyListActivity_ activity = openList(1);
        waitForRows(activity, activity.mineAdapter, 1);

        row(activity, activity.mineAdapter).findViewById(R.id.delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the row removed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.mineAdapter.getCount() == 0;
            }
        });
        assertEquals(0, await(connection.propertyMyList(new Limit())).body().getTotal());
    }

    @Test
    public void watchLaterListShowsSavedAndTheStarRemoves() throws Exception {
        signIn("Хадгалагч");
        final int id = await(connection.propertyList(new Limit())).body().getList().get(0).getId();
        await(connection.add_watchlater(id));
        final MyListActivity_ activity = openList(2);
        waitForRows(activity, activity.adapter, 1);
        assertEquals(id, activity.adapter.getItem(0).getId());

        row(activity, activity.adapter).findViewById(R.id.fav_btn).performClick();
        waitUntil("the row removed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.adapter.getCount() == 0;
            }
        });
        assertEquals(0, await(connection.watchLaterList(new Limit())).body().getTotal());
    }

    @Test
    public void recentlySeenListShowsViewedAndTheStarSaves() throws Exception {
        signIn("Үзэгч");
        final int id = await(connection.propertyList(new Limit())).body().getList().get(1).getId();
        await(connection.getProperty(id));
        final MyListActivity_ activity = openList(3);
        waitForRows(activity, activity.adapter, 1);
        final Property seen = activity.adapter.getItem(0);
        assertEquals(id, seen.getId());

        row(activity, activity.adapter).findViewById(R.id.fav_btn).performClick();
        waitUntil("saved", new Callable<Boolean>() {
            public Boolean call() {
                return seen.isWatchlater();
            }
        });
        assertEquals(id, await(connection.watchLaterList(new Limit())).body().getList().get(0).getId());
    }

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

    private MyListActivity_ openList(int type) {
        Intent intent = new Intent(app, MyListActivity_.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(MyListActivity_.class, intent).setup().get();
    }

    private static void waitForRows(final MyListActivity activity, final android.widget.ArrayAdapter<?> adapter, final int count) throws Exception {
        waitUntil(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getCount() == count && activity.loaderView.getVisibility() == View.GONE;
            }
        });
    }

    /** The first row as the list binds it. */
    private static View row(MyListActivity activity, android.widget.ArrayAdapter<?> adapter) {
        return adapter.getView(0, null, activity.list_view);
    }

    /** A listing of the signed-in user, made through the API as the create form does. */
    private Property createListing() throws Exception {
        PropertyCreate create = new PropertyCreate();
        create.setIs_sell(true);
        create.setType("apartment");
        create.setTom_id(1);
        create.setLatitude(47.92);
        create.setLongtitude(106.92);
        create.setPrice(99000000d);
        create.setPhone("99112233");
        create.setAdditional_text("Хоёр өрөө байр, дулаан");
        List<PropertyField> fields = new ArrayList<PropertyField>();
        PropertyField rooms = new PropertyField();
        rooms.setField_id(1);
        rooms.setValue_integer(2);
        fields.add(rooms);
        PropertyField area = new PropertyField();
        area.setField_id(2);
        area.setValue_float(45f);
        fields.add(area);
        create.setProperty_fields(fields);
        return await(connection.createProperty(create)).body();
    }
}
