/*
 * Checks ErrorUtils.parseError on Retrofit error responses in two cases. A JSON body has its
 * message and statusCode fields mapped to message() and status(); a body that is not JSON gives an
 * error with default values.
 */
package mn.slide.ubhome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.APIError;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * ErrorUtils reads the server's error body with the main client's converter.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorUtilsTest {

    @Test
    public void errorUtilsReadsTheServerErrorBody() {
        // Called only for its effect: parseError relies on the client having been built.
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
