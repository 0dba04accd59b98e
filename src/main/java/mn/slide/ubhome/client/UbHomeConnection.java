/*
 * Retrofit service interface for the home listing server's REST endpoints: properties and their
 * images, users, agents, questions, subscriptions and watch-later lists. Each method returns an
 * unexecuted Call that the caller runs with execute or enqueue. Relative paths resolve against the
 * base URL of the Retrofit that creates the proxy, for example through
 * ServiceClient.getClient(UbHomeConnection.class).
 */
package mn.slide.ubhome.client;

import com.google.gson.JsonObject;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Logout;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.PropertyListResponse;
import mn.slide.ubhome.model.ResSubscription;
import mn.slide.ubhome.model.SendSubscription;
import mn.slide.ubhome.model.Sold;
import mn.slide.ubhome.model.UserToken;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.location.Place;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.user.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface UbHomeConnection {

    @GET("user/asks")
    Call<List<Ask>> askList();

    @POST("user/agent")
    Call<Void> createAgent(@Body Agent agent);

    @POST("property")
    Call<Property> createProperty(@Body PropertyCreate propertyCreate);

    @DELETE("user/agent/{id}")
    Call<Void> deleteAgent(@Path("id") int id);

    /**
     * The id-only overload expects a Property response body, while the overload with a code
     * returns Void.
     */
    @DELETE("property/delete/{id}")
    Call<Property> deleteProperty(@Path("id") int id);

    /**
     * code becomes a second path segment; Retrofit URL-encodes it, so a slash inside code does not
     * add a segment.
     */
    @DELETE("property/delete/{id}/{code}")
    Call<Void> deleteProperty(@Path("id") int id, @Path("code") String code);

    @POST("user/fblogin")
    Call<User> fblogin(@Body UserToken userToken);

    /**
     * The email travels in the path and is URL-encoded there, not sent as a form field.
     */
    @GET("user/forgot/{email}")
    Call<Void> forgetPass(@Path("email") String email);

    @GET("user/agent")
    Call<List<Agent>> getAgentList();

    @GET("property/ask/{id}")
    Call<Ask> getAsk(@Path("id") int id);

    @GET("app/info")
    Call<Info> getInfo();

    /**
     * The Java parameter lon is sent under the form field name long; all three values are
     * form-encoded in the POST body.
     */
    @POST("location/nearby_places")
    @FormUrlEncoded
    Call<List<Place>> getNearbyPlaces(
            @Field("lat") double lat,
            @Field("long") double lon,
            @Field("type") String type);
    
    @POST("property/get")
    @FormUrlEncoded
    Call<Property> getProperty(@Field("id") int id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to any path in the base URL.
     */
    @POST("/appAds/getTrafficData.php")
    Call<String> getTrafficNoApache();

    @POST("property/get_by_code")
    @FormUrlEncoded()
    Call<Property> get_by_code(
            @Field("id") int id,
            @Field("code") String code);
    
    /**
     * Takes no parameters, so any session travels only in headers added by the OkHttp client, such
     * as the Cookie header that ServiceClient's interceptor sets.
     */
    @POST("user/logged")
    Call<User> logged();

    @POST("user/logout")
    Call<Void> logout(@Body Logout logout);

    /**
     * Shares its path with propertyAsk, and the HTTP method picks the action: PUT sends an answer
     * for question id, POST creates a question.
     */
    @PUT("property/ask")
    @FormUrlEncoded
    Call<Void> propertyAnswer(@Field("id") int id, @Field("answer") String answer);

    @POST("property/ask")
    @FormUrlEncoded
    Call<Void> propertyAsk(
            @Field("property_id") int id,
            @Field("email") String email,
            @Field("question") String question);

    /**
     * Both propertyList overloads hit the same endpoint; the body type, Limit or SearchParameters,
     * decides which JSON fields are sent.
     */
    @POST("property/list")
    Call<PropertyListResponse> propertyList(@Body Limit limit);

    @POST("property/list")
    Call<PropertyListResponse> propertyList(@Body SearchParameters searchParameters);

    @POST("property/my_list")
    Call<PropertyListResponse> propertyMyList(@Body Limit limit);

    @POST("property/report")
    @FormUrlEncoded
    Call<Void> propertyReport(@Field("id") int id, @Field("description") String description);

    /**
     * Like propertyUnSold, this path has a leading slash, so it resolves from the host root rather
     * than under the base URL's path.
     */
    @PUT("/property/sold")
    Call<Void> propertySold(@Body Sold sold);

    @PUT("/property/unsold")
    Call<Void> propertyUnSold(@Body Sold sold);

    @POST("property/recent_seen")
    Call<PropertyListResponse> recentSeenList(@Body Limit limit);

    @POST("app/register_device")
    Call<Void> registerDevice(@Body UserToken token);

    @DELETE("property/remove_image/{id}")
    Call<Void> removeImage(@Path("id") int id);

    /**
     * Same code-in-path pattern as the two-argument deleteProperty.
     */
    @DELETE("property/remove_image/{id}/{code}")
    Call<Void> removeImage(@Path("id") int id, @Path("code") String code);

    @POST("property/remove_watchlater")
    @FormUrlEncoded()
    Call<Void> remove_watchlater(@Field("id") int id);

    @POST("property/set_main_image")
    @FormUrlEncoded
    Call<Void> setMainImage(@Field("id") int id);

    /**
     * These overloads share one name: DELETE with an id in the path, or POST with a
     * SendSubscription body.
     */
    @DELETE("subscription/{id}")
    Call<Void> subscription(@Path("id") int id);

    @POST("subscription")
    Call<Void> subscription(@Body SendSubscription subscription);

    @POST("subscription/list")
    Call<ResSubscription> subscriptionList(@Body Limit limit);

    @PUT("subscription/reset")
    @FormUrlEncoded
    Call<Void> subscriptionReset(@Field("id") int id);

    @POST("property/add_watchlater")
    @FormUrlEncoded()
    Call<Void> add_watchlater(@Field("id") int id);

    @POST("property/temp_images")
    Call<List<PropertyImage>> tempImages();

    @PUT("user/agent")
    Call<Void> updateAgent(@Body Agent agent);

    /**
     * The form names differ from the parameter names: currentPass is sent as password and newPass
     * as new_password.
     */
    @POST("user/update_password")
    @FormUrlEncoded
    Call<Void> updatePass(@Field("password") String currentPass, @Field("new_password") String newPass);

    @PUT("property")
    Call<Property> updateProperty(@Body PropertyCreate propertyCreate);

    /**
     * Each map entry becomes one multipart part named by its map key.
     */
    @POST("property/upload_image")
    @Multipart
    Call<JsonObject> uploadImage(@PartMap Map<String, RequestBody> image);

    @POST("user/login")
    Call<User> userLogin(@Body UserToken userToken);

    @POST("user/register")
    Call<User> userRegister(@Body User user);

    @PUT("user/update")
    Call<User> userUpdate(@Body User user);

    @POST("property/watchlater")
    Call<PropertyListResponse> watchLaterList(@Body Limit limit);
}
