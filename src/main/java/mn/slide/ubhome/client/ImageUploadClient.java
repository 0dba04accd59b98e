package mn.slide.ubhome.client;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import mn.slide.ubhome.UbHomeApplication;

/**
 * Static helper over one shared AsyncHttpClient; every request goes to BASE_URL (or the system
 * property ubhome.server when set) with the current session sent as its Cookie header.
 */
public class ImageUploadClient {

    private static final String BASE_URL = "https://homes.example/";

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Set on every call, not once, so the session current at request time is the one sent.
        client.addHeader("Cookie", UbHomeApplication.getInstance().getSession());
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.addHeader("Cookie", UbHomeApplication.getInstance().getSession());
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        return System.getProperty("ubhome.server", BASE_URL) + relativeUrl;
    }

}
