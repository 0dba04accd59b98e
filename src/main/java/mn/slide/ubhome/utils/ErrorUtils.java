/*
 * Turns a failed Retrofit response's error body into an APIError, using the shared client's
 * converter registered for that type.
 */
package mn.slide.ubhome.utils;

import java.lang.annotation.Annotation;

import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.model.APIError;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter = ServiceClient.getInstance().retrofit().responseBodyConverter(APIError.class, new Annotation[0]);

        APIError error;
        // Any exception while converting, such as a malformed body, yields a freshly constructed
        // APIError instead of propagating.
        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            return new APIError();
        }

        return error;
    }

}
