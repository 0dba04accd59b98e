/*
 * Lazily builds one Retrofit for the helpdesk server, with a plain OkHttpClient and
 * ToStringConverterFactory, and caches one service proxy per interface. The base URL is read from
 * the system property ubhome.helpdesk, or BASE_URL_DEV if unset, only when Retrofit is first
 * built.
 */
package mn.slide.ubhome.client;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class SlideSupportClient {
    private Map<String, Object> mClients;
    public static final String BASE_URL_DEV = "http://helpdesk.example";
    private static SlideSupportClient instance;
    private Retrofit retrofit;

    private SlideSupportClient() {
        this.mClients = new HashMap<>();
    }

    public static SlideSupportClient getInstance() {
        if(instance == null)
            instance = new SlideSupportClient();
        return instance;
    }
    
    /**
     * Proxies are keyed by canonical class name, so a repeat call with the same interface returns
     * the cached object; changing ubhome.helpdesk after the first call has no effect.
     */
    public <T> T getClient(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient();
            //we are instantiating retrofit here
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(new ToStringConverterFactory())
                    .baseUrl(System.getProperty("ubhome.helpdesk", BASE_URL_DEV))  //passing the base url
                    .build();   //building the retrofit object
        }

        Object client = mClients.get(service.getCanonicalName());
        if (client == null) {
            client = retrofit.create(service);
            mClients.put(service.getCanonicalName(), client);
        }
        return (T) client;
    }
}
