/*
 * Supplies Retrofit with String converters in both directions: a response body is read whole into
 * a String, and a String argument becomes a body typed text/plain in UTF-8. For any other type,
 * both methods return null, which tells Retrofit to try the next registered factory.
 */
package mn.slide.ubhome.client;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Lets a Retrofit interface take and return plain-text bodies as String (the helpdesk's traffic
 * XML). Other types are left to other factories.
 */
public class ToStringConverterFactory extends Converter.Factory {
    /**
     * Parsed once and shared by every request body this factory creates.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // ResponseBody.string() buffers the whole body in memory and closes it, so the
                    // body can be read only once.
                    return value.string();
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }
}
