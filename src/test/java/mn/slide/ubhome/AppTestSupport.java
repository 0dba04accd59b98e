package mn.slide.ubhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.SingleTonInfo_;
import mn.slide.ubhome.utils.ComplexPreferences;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared by the tests: Retrofit and loopj post their replies to the main looper, so a test idles it
 * until the reply has come.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the call and idles the main looper until its reply arrives (15 s at most). */
    public static <T> Response<T> await(Call<T> call) throws Exception {
        final List<Response<T>> reply = new ArrayList<Response<T>>();
        final List<Throwable> failure = new ArrayList<Throwable>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                reply.add(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                failure.add(t);
            }
        });
        waitUntil("a reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !reply.isEmpty() || !failure.isEmpty();
            }
        });
        if (!failure.isEmpty()) throw new AssertionError(failure.get(0));
        return reply.get(0);
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.call()) return;
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Idles the main looper until no call of the app's Retrofit client is in flight any more. */
    public static void settle() throws Exception {
        final Dispatcher dispatcher = ((OkHttpClient) ServiceClient.getInstance().retrofit().callFactory()).dispatcher();
        waitUntil("the app's calls", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) return false;
                // A finished call has posted its reply already: run it, and whatever it starts.
                idle();
                return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
            }
        });
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /**
     * Registers a fresh user (unique e-mail) and keeps it as a login does: the cookie appended to
     * the session, the user stored under USER.
     */
    public static User signIn(String name) throws Exception {
        return signIn(name, "private");
    }

    /** As signIn(name), for a user of the given type ("private" or "business"). */
    public static User signIn(String name, String type) throws Exception {
        User user = new User();
        user.setEmail("u" + System.nanoTime() + "@example.com");
        user.setPassword("secret1");
        user.setName(name);
        user.setPhone("99112233");
        user.setType(type);
        Response<User> registered = await(ServiceClient.getInstance().getClient(UbHomeConnection.class).userRegister(user));
        UbHomeApplication.getInstance().saveSessionCookieLogin(cookie(registered));
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(RuntimeEnvironment.getApplication(), "UBHOME", 0);
        preferences.putObject("USER", registered.body());
        preferences.commit();
        return registered.body();
    }

    /**
     * Fetches app/info and keeps the session cookie, image prefix and INFO as the splash does;
     * SingleTonInfo is then built afresh from that INFO, as in a new process.
     */
    public static Info cacheInfo() throws Exception {
        Response<Info> info = await(ServiceClient.getInstance().getClient(UbHomeConnection.class).getInfo());
        UbHomeApplication.getInstance().saveSessionCookie(cookie(info));
        UbHomeApplication.getInstance().setAmazonImageUrl(info.body().getImage_prefix());
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(RuntimeEnvironment.getApplication(), "UBHOME", 0);
        preferences.putObject("INFO", info.body());
        preferences.commit();
        // The SingleTonInfo singleton and the search singleton start afresh from this INFO.
        Field instance = SingleTonInfo_.class.getDeclaredField("instance_");
        instance.setAccessible(true);
        instance.set(null, null);
        SearchParameters.setOurInstance(new SearchParameters());
        return info.body();
    }

    /** A listing of the signed-in user, made through the API as the create form does. */
    public static Property createListing() throws Exception {
        PropertyCreate create = new PropertyCreate();
        create.setIs_sell(true);
        create.setType("apartment");
        create.setTom_id(1);
        create.setLatitude(47.92);
        create.setLongtitude(106.92);
        create.setPrice(99000000d);
        create.setPhone("99112233");
        create.setAdditional_text("Хоёр өрөө байр, дулаан");
        create.setNear("Төв шуудан");
        List<PropertyField> fields = new ArrayList<PropertyField>();
        fields.add(field(1, 2, null));
        fields.add(field(2, null, 45f));
        create.setProperty_fields(fields);
        return await(connection().createProperty(create)).body();
    }

    public static PropertyField field(int id, Integer integer, Float decimal) {
        PropertyField field = new PropertyField();
        field.setField_id(id);
        field.setValue_integer(integer);
        field.setValue_float(decimal);
        return field;
    }

    /** The name=value part of the Set-Cookie header, as the app stores it. */
    public static String cookie(Response<?> response) {
        return response.headers().get("Set-Cookie").split(";")[0];
    }

    public static UbHomeConnection connection() {
        return ServiceClient.getInstance().getClient(UbHomeConnection.class);
    }

    /** The dialog shown last (the app's dialogs are MaterialDialogs). */
    public static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the item with this text in a single-choice dialog. */
    public static void pick(MaterialDialog dialog, String item) {
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                dialog.onItemClick(list, list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}
