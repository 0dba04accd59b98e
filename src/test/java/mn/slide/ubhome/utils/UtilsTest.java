package mn.slide.ubhome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Calendar;

import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.APIError;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * The rules of Utils the screens rest on, and how ErrorUtils reads the server's error body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void youtubeIdFromTheLinkFormsOfTheListingForm() {
        // The listing form keeps links without the scheme; the player gets them as sent back.
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("www.youtube.com/watch?v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("www.youtube.com/embed/dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("https://youtu.be/dQw4w9WgXcQ"));
        assertNull(Utils.getYoutubeVideoId("https://vimeo.com/12345678"));
        assertNull(Utils.getYoutubeVideoId("www.youtube.com/watch?v=short"));
    }

    @Test
    public void emailCheck() {
        assertTrue(Utils.isValidEmail("bat@mail.mn"));
        assertFalse(Utils.isValidEmail("bat.mail.mn"));
        assertFalse(Utils.isValidEmail("bat@"));
        assertFalse(Utils.isValidEmail(""));
        assertFalse(Utils.isValidEmail(null));
        assertNull(Utils.createEmailIntent("not an address"));
    }

    @Test
    public void priceAndDateFormats() {
        assertEquals("1,234,567", Utils.priceFormat(1234567));
        assertEquals("850,000", Utils.getFormatedPrice(850000d));
        assertEquals("250 сая", Utils.getFormatedPrice(250000000d));
        assertEquals("1.5 тэрбум", Utils.getFormatedPrice(1500000000d));
        assertEquals("", Utils.getFormatedPrice((Double) null));

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2016, Calendar.MAY, 1, 9, 5);
        assertEquals("2016-05-01 09:05", Utils.convertDateFormatTime(calendar.getTime()));
        assertEquals("", Utils.convertDateFormatTime(null));
    }

    @Test
    public void errorUtilsReadsTheServerErrorBody() {
        ServiceClient.getInstance().getClient(UbHomeConnection.class);
        MediaType json = MediaType.parse("application/json");

        APIError error = ErrorUtils.parseError(Response.error(400,
                ResponseBody.create(json, "{\"message\":\"Имэйл бүртгэлтэй байна\",\"statusCode\":400}")));
        assertEquals("Имэйл бүртгэлтэй байна", error.message());
        assertEquals(400, error.status());

        // A body that is not JSON gives an empty error instead of throwing.
        APIError empty = ErrorUtils.parseError(Response.error(502, ResponseBody.create(json, "<html>Bad gateway</html>")));
        assertNull(empty.message());
        assertEquals(0, empty.status());
    }
}
