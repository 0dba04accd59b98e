package mn.slide.ubhome.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cookie;
import static mn.slide.ubhome.AppTestSupport.field;
import static mn.slide.ubhome.AppTestSupport.idle;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Logout;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.PropertyListResponse;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.ValuePrice;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.utils.ErrorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;
import ubhome.server.UbHomeServer;

/**
 * The app's own clients against the replacement server (stubs/server), started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerContractTest {

    private UbHomeServer server;
    private UbHomeConnection connection;

    @Before
    public void startServer() {
        server = UbHomeServer.shared();
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
    }

    @Test
    public void startCallSetsTheSessionCookieAndImagePrefix() throws Exception {
        Response<Info> info = await(connection.getInfo());
        assertEquals(server.baseUrl(), info.body().getImage_prefix());
        assertEquals(1, info.headers().values("Set-Cookie").size());
        UbHomeApplication.getInstance().checkSessionCookie(cookie(info));

        // The anonymous session keeps what the visitor saves.
        int id = await(connection.propertyList(new Limit())).body().getList().get(0).getId();
        assertEquals(200, await(connection.add_watchlater(id)).code());
        Property saved = await(connection.watchLaterList(new Limit())).body().getList().get(0);
        assertEquals(id, saved.getId());
        assertTrue(saved.isWatchlater());
    }

    @Test
    public void registerLoginAndLoggedKeepTheUser() throws Exception {
        String email = register("Бат");
        assertEquals(email, await(connection.logged()).body().getEmail());

        assertEquals(200, await(connection.logout(new Logout())).code());
        UbHomeApplication.getInstance().logoutSessionCookie();
        assertEquals(401, await(connection.logged()).code());

        UserToken token = new UserToken();
        token.setEmail(email);
        token.setPassword("secret1");
        Response<User> login = await(connection.userLogin(token));
        assertNull(login.body().getIs_failed());
        UbHomeApplication.getInstance().checkSessionCookieLogin(cookie(login));
        assertEquals("Бат", await(connection.logged()).body().getName());
    }

    @Test
    public void wrongPasswordTakenEmailAndMissingLoginTakeTheirErrorPaths() throws Exception {
        UserToken token = new UserToken();
        token.setEmail("demo@example.com");
        token.setPassword("wrong");
        Response<User> failed = await(connection.userLogin(token));
        assertEquals(200, failed.code());
        assertTrue(failed.body().getIs_failed());
        assertNull(failed.headers().get("Set-Cookie"));

        User taken = new User();
        taken.setEmail("demo@example.com");
        taken.setPassword("other1");
        assertEquals(400, await(connection.userRegister(taken)).code());

        Response<PropertyListResponse> mine = await(connection.propertyMyList(new Limit()));
        APIError error = ErrorUtils.parseError(mine);
        assertEquals(401, error.status());
        assertNotNull(error.message());
    }

    @Test
    public void propertyListFiltersAndPages() throws Exception {
        SearchParameters rent = new SearchParameters();
        rent.setIs_rent(true);
        PropertyListResponse rents = await(connection.propertyList(rent)).body();
        assertTrue(rents.getTotal() > 0);
        // The first page of a deal kind also holds one row of ad banners.
        for (Property property : rents.getList()) assertTrue(property.is_rent() || property.getBanners().size() > 0);

        SearchParameters cheap = new SearchParameters();
        ValuePrice price = new ValuePrice();
        price.setTo(100000000d);
        cheap.setPrice(price);
        for (Property property : await(connection.propertyList(cheap)).body().getList()) {
            assertTrue(property.getPrice() <= 100000000d);
        }

        SearchParameters page = new SearchParameters();
        page.setLimit(2);
        PropertyListResponse first = await(connection.propertyList(page)).body();
        page.setOffset(1);
        PropertyListResponse second = await(connection.propertyList(page)).body();
        assertEquals(2, first.getList().size());
        assertEquals(first.getTotal(), second.getTotal());
        assertNotEquals(first.getList().get(0).getId(), second.getList().get(0).getId());
    }

    @Test
    public void createdListingComesBackFromListAndGet() throws Exception {
        register("Зарын эзэн");
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), photo);
        RequestParams params = new RequestParams();
        params.put("file", file);
        final byte[][] uploaded = new byte[1][];
        ImageUploadClient.post("property/upload_image", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                uploaded[0] = responseBody;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                uploaded[0] = new byte[0];
            }
        });
        for (int i = 0; i < 500 && uploaded[0] == null; i++) idle();
        PropertyImage image = new Gson().fromJson(new String(uploaded[0], "UTF-8"), PropertyImage.class);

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
        fields.add(field(1, 2, null));
        fields.add(field(2, null, 45f));
        create.setProperty_fields(fields);
        Property created = await(connection.createProperty(create)).body();
        assertEquals(image.getId(), created.getProperty_images().get(0).getId());

        Limit byOwner = new Limit();
        byOwner.setUser_id(await(connection.logged()).body().getId());
        assertEquals(created.getId(), await(connection.propertyList(byOwner)).body().getList().get(0).getId());
        Property got = await(connection.getProperty(created.getId())).body();
        assertEquals("Хоёр өрөө байр, дулаан", got.getAdditional_text());
        InputStream in = new URL(server.baseUrl() + got.getDump_image()).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) served.write(b);
        assertArrayEquals(photo, served.toByteArray());
    }

    /** Registers a new user and keeps the login cookie as the app does. */
    private String register(String name) throws Exception {
        String email = "u" + System.nanoTime() + "@example.com";
        User user = new User();
        user.setEmail(email);
        user.setPassword("secret1");
        user.setName(name);
        user.setPhone("99112233");
        user.setType("private");
        Response<User> registered = await(connection.userRegister(user));
        assertEquals(200, registered.code());
        UbHomeApplication.getInstance().checkSessionCookieLogin(cookie(registered));
        return email;
    }
}
