package mn.slide.ubhome.client;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mn.slide.ubhome.UbHomeApplication;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily built Retrofit singleton for the main API; one proxy per service interface is created and
 * then reused.
 */
public class ServiceClient {
    private String mBaseUrl = System.getProperty("ubhome.server", BASE_URL_DEV);
    private Retrofit retrofit;
    private Map<String, Object> mClients;
    public static final String BASE_URL_DEV = "https://homes.example/";
    private static ServiceClient instance;

    private ServiceClient() {
        this.mClients = new HashMap<>();
    }

    public static ServiceClient getInstance() {
        if(instance == null)
            instance = new ServiceClient();
        return instance;
    }

    /**
     * Returns null until getClient has run once, since retrofit is only built there.
     */
    public Retrofit retrofit() {
        return retrofit;
    }

    public <T> T getClient(Class<T> service) {
        // mBaseUrl is read only here, on first build, and Retrofit requires it to end in "/". The
        // GsonBuilder does not call serializeNulls, so null fields are left out of request bodies.
        if (retrofit == null) {
            //Here we are using the GsonBuilder to build our gson object
            //because the format for date in json is different
            //from the default date formatting
            //so we are setting the date format here
            GsonBuilder builder = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();

                            Request.Builder request = original.newBuilder();
                            // The session is read on each request, so a login after the client is
                            // built still reaches every later call.
                            request.addHeader("Cookie", UbHomeApplication.getInstance().getSession());
                            // Lets caches along the way answer with responses up to 60 seconds
                            // old.
                            request.addHeader("Cache-Control", "max-age=60");
                            return chain.proceed(request.build());
                        }
                    })
                    .build();
            //we are instantiating retrofit here
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(builder.create()))
                    //we are passing the gson object to the converter
                    .baseUrl(mBaseUrl)  //passing the base url
                    .build();   //building the retrofit object
        }

        // Keyed by canonical name; the cast below holds because each entry was created from that
        // same class.
        Object client = mClients.get(service.getCanonicalName());
        if (client == null) {
            client = retrofit.create(service);
            mClients.put(service.getCanonicalName(), client);
        }
        return (T) client;
    }

}
