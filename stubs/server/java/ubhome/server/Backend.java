/*
 * Answers the app's API calls from in-memory state seeded from data.json. handle splits the path
 * and sends it to the user, property, subscription, nearby-places or traffic code, and failures
 * are thrown as ApiError. Each request's cookies become a Caller, whose Bag is keyed by user id
 * when the auth cookie maps to a login and by the anonymous sid otherwise; logging in copies the
 * anonymous bag's watch-later ids and moves its pending images to the user's bag. The single
 * counter nextId numbers users, listings, images, agents, questions, subscriptions and stored
 * image paths. Listing bodies pass through check, which tests them against app/info's types,
 * places, limits and fields, and render rebuilds the Property JSON for each caller.
 */
package ubhome.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import ubhome.server.UbHomeServer.ApiError;
import ubhome.server.UbHomeServer.Reply;
import ubhome.server.UbHomeServer.Request;
import ubhome.server.UbHomeServer.Upload;

/**
 * Stands in for the work of the app's backend: app configuration from data.json, users and their
 * login cookies, listings with their images, questions, subscriptions and agents, all in memory.
 * Calls arrive one at a time (UbHomeServer synchronizes on this object).
 */
class Backend {
    static final String ANON_COOKIE = "sid";
    static final String AUTH_COOKIE = "auth";

    private final String baseUrl;
    private final JsonObject data;
    private final JsonObject info = new JsonObject();
    final Map<Integer, JsonObject> fields = new HashMap<Integer, JsonObject>();
    final Map<Integer, JsonObject> fieldValues = new HashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> places = new HashMap<Integer, JsonObject>();
    private final Map<String, JsonObject> propertyTypes = new HashMap<String, JsonObject>();

    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final LinkedHashSet<String> sessions = new LinkedHashSet<String>();
    private final Map<String, Integer> logins = new HashMap<String, Integer>();
    private final Map<String, Bag> bags = new HashMap<String, Bag>();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> agents = new LinkedHashMap<Integer, JsonObject>();
    final Map<Integer, Listing> listings = new LinkedHashMap<Integer, Listing>();
    final JsonArray banners = new JsonArray();
    private final Map<Integer, JsonObject> asks = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> subscriptions = new LinkedHashMap<Integer, JsonObject>();
    final List<JsonObject> devices = new ArrayList<JsonObject>();
    private int nextId = 1;

    /** A listing: the last PropertyCreate body plus what only the server keeps. */
    static class Listing {
        int id;
        JsonObject data;
        Integer ownerId;
        String code;
        String sid;
        Date created;
        boolean sold;
        boolean deleted;
        List<JsonObject> images = new ArrayList<JsonObject>();
        List<String> reports = new ArrayList<String>();
    }

    /** What one caller keeps: a user when logged in, else the anonymous session. */
    static class Bag {
        LinkedHashSet<Integer> watchLater = new LinkedHashSet<Integer>();
        LinkedList<Integer> recentSeen = new LinkedList<Integer>();
        List<JsonObject> tempImages = new ArrayList<JsonObject>();
        String pendingAgentImage;
    }

    static class Caller {
        String sid;
        String auth;
        JsonObject user;
        Bag bag;

        Integer userId() {
            return user == null ? null : user.get("id").getAsInt();
        }
    }

    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        InputStream in = Backend.class.getResourceAsStream("data.json");
        if (in == null) throw new IllegalStateException("ubhome/server/data.json is not on the class path");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        buildInfo();
        files.put("images/placeholder.png", png(0x4F81BD));
        files.put("images/left.png", png(0x2E7D32));
        files.put("images/banner.png", png(0xC62828));
        for (JsonElement element : data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            banner.addProperty("image", imageUrl(banner.get("image").getAsString()));
            banner.addProperty("big_image", imageUrl(banner.get("big_image").getAsString()));
            banners.add(banner);
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            user.addProperty("id", nextId++);
            users.put(user.get("id").getAsInt(), user);
        }
        for (JsonElement element : data.getAsJsonArray("listings")) {
            JsonObject seed = element.getAsJsonObject().deepCopy();
            JsonObject owner = userByEmail(seed.remove("owner").getAsString());
            Listing listing = new Listing();
            listing.id = nextId++;
            listing.ownerId = owner.get("id").getAsInt();
            listing.created = new Date(System.currentTimeMillis() - 3600000L * (100 - listing.id));
            int photos = seed.has("photos") ? seed.remove("photos").getAsInt() : 1;
            listing.data = check(seed, listing.ownerId, null);
            for (int i = 0; i < photos; i++) {
                JsonObject image = image(listing, "images/placeholder.png");
                image.addProperty("is_main", i == 0);
                listing.images.add(image);
            }
            listings.put(listing.id, listing);
        }
    }

    /** app/info: the data file's configuration with every field id resolved to its Field. */
    private void buildInfo() {
        for (JsonElement element : data.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            fields.put(field.get("id").getAsInt(), field);
            if (field.has("field_values")) {
                for (JsonElement value : field.getAsJsonArray("field_values")) {
                    fieldValues.put(value.getAsJsonObject().get("id").getAsInt(), value.getAsJsonObject());
                }
            }
        }
        JsonArray saleTypes = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("sale_type")) {
            JsonObject saleType = element.getAsJsonObject().deepCopy();
            for (JsonElement typeElement : saleType.getAsJsonArray("property_types")) {
                JsonObject type = typeElement.getAsJsonObject();
                type.add("default_field", fields.get(type.get("default_field").getAsInt()));
                for (JsonElement legend : type.getAsJsonArray("legends")) {
                    JsonArray resolved = new JsonArray();
                    for (JsonElement id : legend.getAsJsonObject().getAsJsonArray("fields")) {
                        resolved.add(fields.get(id.getAsInt()));
                    }
                    legend.getAsJsonObject().add("fields", resolved);
                }
                propertyTypes.put(saleType.get("type").getAsString() + "/" + type.get("type").getAsString(), type);
            }
            saleTypes.add(saleType);
        }
        info.add("sale_type", saleTypes);
        // The kinds of the nearby places (data.json's "places"), one tab each in the app.
        info.add("place_types", data.get("place_types"));
        JsonArray toms = data.getAsJsonArray("toms").deepCopy();
        for (JsonElement tomElement : toms) {
            JsonObject tom = tomElement.getAsJsonObject();
            places.put(tom.get("id").getAsInt(), tom);
            for (JsonElement jerryElement : tom.getAsJsonArray("jerries")) {
                JsonObject jerry = jerryElement.getAsJsonObject();
                jerry.addProperty("tom_id", tom.get("id").getAsInt());
                places.put(jerry.get("id").getAsInt(), jerry);
                for (JsonElement nibble : jerry.getAsJsonArray("nibbles")) {
                    nibble.getAsJsonObject().addProperty("jerry_id", jerry.get("id").getAsInt());
                    places.put(nibble.getAsJsonObject().get("id").getAsInt(), nibble.getAsJsonObject());
                }
            }
        }
        info.add("toms", toms);
        info.add("price", data.get("price"));
        info.add("validation", data.get("validation"));
        info.add("label", data.get("label"));
        info.add("place_holder", data.get("place_holder"));
        info.addProperty("image_prefix", baseUrl);
        info.addProperty("left", baseUrl + "images/left.png");
    }

    Reply handle(Request r) {
        Caller c = caller(r);
        String m = r.method;
        String p = r.path;
        String[] s = p.split("/");
        if (p.equals("app/info") && m.equals("GET")) {
            // One anonymous session per device: a known sid is kept, else a new one starts and
            // only then is its cookie sent (the app replaces its whole cookie string with it).
            Reply reply = Reply.json(info);
            if (c.sid == null || !sessions.contains(c.sid)) {
                String sid = UUID.randomUUID().toString();
                sessions.add(sid);
                reply.cookie = ANON_COOKIE + "=" + sid;
            }
            return reply;
        }
        if (p.equals("app/register_device")) {
            devices.add(r.json());
            return ok();
        }
        if (p.equals("appAds/getTrafficData.php")) return traffic();
        if (s[0].equals("images") && m.equals("GET")) {
            byte[] bytes = files.get(p);
            if (bytes == null) throw new ApiError(404, "Зураг олдсонгүй");
            return Reply.bytes(p.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
        if (s[0].equals("user")) return user(r, c, m, s);
        if (s[0].equals("property")) return property(r, c, m, s);
        if (s[0].equals("subscription")) return subscription(r, c, m, s);
        if (p.equals("location/nearby_places")) return nearby(r);
        throw new ApiError(404, "Ийм хаяг алга: " + m + " " + p);
    }

    private Caller caller(Request r) {
        Caller c = new Caller();
        c.sid = r.cookies.get(ANON_COOKIE);
        c.auth = r.cookies.get(AUTH_COOKIE);
        Integer userId = c.auth == null ? null : logins.get(c.auth);
        c.user = userId == null ? null : users.get(userId);
        c.bag = bag(c.user != null ? "u" + userId : "s" + (c.sid == null ? "" : c.sid));
        return c;
    }

    private Bag bag(String key) {
        Bag bag = bags.get(key);
        if (bag == null) {
            bag = new Bag();
            bags.put(key, bag);
        }
        return bag;
    }

    private static JsonObject requireUser(Caller c) {
        if (c.user == null) throw new ApiError(401, "Нэвтэрч орно уу");
        return c.user;
    }

    // ---------------------------------------------------------------- users

    private Reply user(Request r, Caller c, String m, String[] s) {
        String action = s.length > 1 ? s[1] : "";
        if (action.equals("login")) {
            JsonObject token = r.json();
            JsonObject user = userByEmail(str(token, "email"));
            if (user == null || !str(user, "password").equals(str(token, "password"))) {
                // Still 200: the app shows its wrong-password dialog on is_failed.
                JsonObject failed = new JsonObject();
                failed.addProperty("is_failed", true);
                return Reply.json(failed);
            }
            return login(user, c);
        }
        if (action.equals("fblogin")) {
            JsonObject token = r.json();
            // The Facebook user id comes as user_id (login screen) or as password (code screen).
            String fbId = str(token, "user_id") != null ? str(token, "user_id") : str(token, "password");
            if (isEmpty(str(token, "access_token")) || isEmpty(fbId)) throw new ApiError(400, "Facebook токен алга");
            JsonObject user = null;
            for (JsonObject candidate : users.values()) {
                if (fbId.equals(str(candidate, "fb_id"))) user = candidate;
            }
            if (user == null) user = userByEmail(fbId + "@facebook.com");
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", nextId++);
                user.addProperty("email", fbId + "@facebook.com");
                user.addProperty("name", "Facebook хэрэглэгч");
                user.addProperty("type", "private");
                users.put(user.get("id").getAsInt(), user);
            }
            user.addProperty("fb_id", fbId);
            return login(user, c);
        }
        if (action.equals("register")) {
            JsonObject body = r.json();
            String email = str(body, "email");
            if (isEmpty(email) || !email.contains("@") || isEmpty(str(body, "password"))) {
                throw new ApiError(422, "И-мэйл, нууц үгээ оруулна уу");
            }
            if (userByEmail(email) != null) throw new ApiError(400, "Энэ и-мэйл бүртгэлтэй байна");
            JsonObject user = new JsonObject();
            user.addProperty("id", nextId++);
            user.addProperty("type", "private");
            for (String key : new String[]{"email", "password", "name", "phone", "phone2", "phone3", "type", "address", "website", "domain"}) {
                if (str(body, key) != null) user.addProperty(key, str(body, key).trim());
            }
            users.put(user.get("id").getAsInt(), user);
            return login(user, c);
        }
        if (action.equals("forgot") && s.length > 2) {
            if (userByEmail(s[2]) == null) throw new ApiError(404, "Ийм и-мэйл бүртгэлгүй байна");
            // The reset mail is not sent.
            return ok();
        }
        JsonObject user = requireUser(c);
        Integer userId = c.userId();
        if (action.equals("logged")) return Reply.json(publicUser(user));
        if (action.equals("logout")) {
            logins.remove(c.auth);
            return ok();
        }
        if (action.equals("update")) {
            JsonObject body = r.json();
            for (String key : new String[]{"name", "phone", "phone2", "phone3", "type", "address", "website", "domain"}) {
                if (str(body, key) != null) user.addProperty(key, str(body, key).trim());
            }
            return Reply.json(publicUser(user));
        }
        if (action.equals("update_password")) {
            if (!str(user, "password").equals(r.param("password"))) throw new ApiError(400, "Одоогийн нууц үг буруу байна");
            if (isEmpty(r.param("new_password"))) throw new ApiError(400, "Шинэ нууц үгээ оруулна уу");
            user.addProperty("password", r.param("new_password"));
            return ok();
        }
        if (action.equals("upload_image")) {
            user.addProperty("image", store(r));
            return Reply.json(publicUser(user));
        }
        if (action.equals("upload_agent_image")) {
            String path = store(r);
            Integer agentId = r.intParam("agent_id");
            if (agentId != null) {
                ownAgent(agentId, userId).addProperty("image", path);
            } else {
                // A new agent has no id yet: the image waits for the next POST user/agent.
                c.bag.pendingAgentImage = path;
            }
            return ok();
        }
        if (action.equals("asks")) {
            JsonArray list = new JsonArray();
            for (JsonObject ask : asks.values()) {
                if (userId.equals(ask.get("owner_id").getAsInt())) list.add(ask);
            }
            return Reply.json(reverse(list));
        }
        if (action.equals("agent")) {
            if (m.equals("GET")) {
                JsonArray list = new JsonArray();
                for (JsonObject agent : agents.values()) {
                    if (userId.equals(agent.get("owner_id").getAsInt())) list.add(publicAgent(agent));
                }
                return Reply.json(list);
            }
            if (m.equals("DELETE") && s.length > 2) {
                agents.remove(ownAgent(parseId(s[2]), userId).get("id").getAsInt());
                return ok();
            }
            JsonObject body = r.json();
            if (isEmpty(str(body, "name"))) throw new ApiError(400, "Агентын нэрийг оруулна уу");
            JsonObject agent;
            if (m.equals("PUT")) {
                agent = ownAgent(body.has("id") ? body.get("id").getAsInt() : -1, userId);
            } else {
                agent = new JsonObject();
                agent.addProperty("id", nextId++);
                agent.addProperty("owner_id", userId);
                if (c.bag.pendingAgentImage != null) agent.addProperty("image", c.bag.pendingAgentImage);
                c.bag.pendingAgentImage = null;
                agents.put(agent.get("id").getAsInt(), agent);
            }
            for (String key : new String[]{"name", "email", "phone", "phone2", "phone3"}) {
                if (body.has(key)) agent.add(key, body.get(key));
            }
            return ok();
        }
        throw new ApiError(404, "Ийм хаяг алга: user/" + action);
    }

    /** Answers with the user and the login cookie; the anonymous session's things move along. */
    private Reply login(JsonObject user, Caller c) {
        String token = UUID.randomUUID().toString();
        logins.put(token, user.get("id").getAsInt());
        Bag anonymous = bag("s" + (c.sid == null ? "" : c.sid));
        Bag own = bag("u" + user.get("id").getAsInt());
        if (anonymous != own) {
            own.watchLater.addAll(anonymous.watchLater);
            own.tempImages.addAll(anonymous.tempImages);
            anonymous.tempImages.clear();
        }
        Reply reply = Reply.json(publicUser(user));
        reply.cookie = AUTH_COOKIE + "=" + token;
        return reply;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (email != null && email.trim().equalsIgnoreCase(str(user, "email"))) return user;
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("fb_id");
        return copy;
    }

    private JsonObject ownAgent(int id, Integer userId) {
        JsonObject agent = agents.get(id);
        if (agent == null || !userId.equals(agent.get("owner_id").getAsInt())) throw new ApiError(404, "Агент олдсонгүй");
        return agent;
    }

    private static JsonObject publicAgent(JsonObject agent) {
        JsonObject copy = agent.deepCopy();
        copy.remove("owner_id");
        return copy;
    }

    // ---------------------------------------------------------------- listings

    private Reply property(Request r, Caller c, String m, String[] s) {
        String action = s.length > 1 ? s[1] : "";
        if (action.isEmpty()) return m.equals("PUT") ? update(r.json(), c) : create(r.json(), c);
        if (action.equals("list")) return Search.list(this, r.json(), c, visible(null));
        if (action.equals("my_list")) return Search.list(this, r.json(), c, visible(requireUser(c).get("id").getAsInt()));
        if (action.equals("watchlater")) return Search.list(this, limitOnly(r.json()), c, byIds(c.bag.watchLater));
        if (action.equals("recent_seen")) return Search.list(this, limitOnly(r.json()), c, byIds(c.bag.recentSeen));
        if (action.equals("get")) return Reply.json(seen(listing(r.intParam("id")), c));
        if (action.equals("get_by_code")) {
            Listing listing = listing(r.intParam("id"));
            if (r.param("code") == null || !r.param("code").equals(listing.code)) throw new ApiError(403, "Код буруу байна");
            return Reply.json(seen(listing, c));
        }
        if (action.equals("delete") && s.length > 2) {
            Listing listing = editable(parseId(s[2]), c, s.length > 3 ? s[3] : null, false);
            listing.deleted = true;
            return Reply.json(render(listing, c));
        }
        if (action.equals("sold") || action.equals("unsold")) {
            JsonObject sold = r.json();
            Listing listing = editable(sold.has("id") ? sold.get("id").getAsInt() : -1, c, str(sold, "code"), false);
            listing.sold = action.equals("sold");
            return ok();
        }
        if (action.equals("add_watchlater") || action.equals("remove_watchlater")) {
            Listing listing = listing(r.intParam("id"));
            if (action.equals("add_watchlater")) c.bag.watchLater.add(listing.id);
            else c.bag.watchLater.remove(listing.id);
            return ok();
        }
        if (action.equals("report")) {
            Listing listing = listing(r.intParam("id"));
            if (isEmpty(r.param("description"))) throw new ApiError(400, "Тайлбараа бичнэ үү");
            listing.reports.add(r.param("description"));
            return ok();
        }
        if (action.equals("ask")) return ask(r, c, m, s);
        if (action.equals("temp_images")) {
            JsonArray list = new JsonArray();
            for (JsonObject image : c.bag.tempImages) list.add(image);
            return Reply.json(list);
        }
        if (action.equals("upload_image")) {
            String code = r.param("code");
            Integer propertyId = r.intParam("property_id");
            String path = store(r);
            JsonObject image;
            if (propertyId != null) {
                Listing listing = editable(propertyId, c, code, false);
                image = image(listing, path);
                image.addProperty("is_main", listing.images.isEmpty());
                listing.images.add(image);
            } else {
                // Uploaded before the listing exists: kept for the caller until it creates one.
                image = image(null, path);
                image.addProperty("is_main", c.bag.tempImages.isEmpty());
                c.bag.tempImages.add(image);
            }
            JsonObject answer = image.deepCopy();
            if (code != null) answer.addProperty("code", code);
            return Reply.json(answer);
        }
        if (action.equals("remove_image") && s.length > 2) {
            int imageId = parseId(s[2]);
            if (removeImage(c.bag.tempImages, imageId)) return ok();
            Listing listing = editable(listingOfImage(imageId), c, s.length > 3 ? s[3] : null, false);
            removeImage(listing.images, imageId);
            return ok();
        }
        if (action.equals("set_main_image")) {
            int imageId = r.intParam("id") == null ? -1 : r.intParam("id");
            if (setMain(c.bag.tempImages, imageId)) return ok();
            setMain(editable(listingOfImage(imageId), c, null, true).images, imageId);
            return ok();
        }
        throw new ApiError(404, "Ийм хаяг алга: property/" + action);
    }

    private Reply create(JsonObject body, Caller c) {
        String code = str(body, "code");
        if (c.user == null) {
            // A guest lists with a code of its own, which later lets it edit or delete.
            JsonObject limits = data.getAsJsonObject("validation").getAsJsonObject("code");
            if (code == null || code.trim().length() < limits.get("min").getAsInt() || code.trim().length() > limits.get("max").getAsInt()) {
                throw new ApiError(401, "Нэвтэрч орох эсвэл код оруулна уу");
            }
        }
        Listing listing = new Listing();
        listing.id = nextId++;
        listing.ownerId = c.userId();
        listing.code = code == null ? null : code.trim();
        listing.sid = c.sid;
        listing.created = new Date();
        listing.data = check(body, listing.ownerId, c.user);
        for (JsonObject image : c.bag.tempImages) {
            image.addProperty("property_id", listing.id);
            listing.images.add(image);
        }
        c.bag.tempImages.clear();
        listings.put(listing.id, listing);
        return Reply.json(render(listing, c));
    }

    private Reply update(JsonObject body, Caller c) {
        Listing listing = editable(body.has("id") ? body.get("id").getAsInt() : -1, c, str(body, "code"), false);
        listing.data = check(body, listing.ownerId, c.user);
        return Reply.json(render(listing, c));
    }

    /** Validates a PropertyCreate body against app/info and returns the stored copy. */
    private JsonObject check(JsonObject body, Integer ownerId, JsonObject user) {
        JsonObject d = body.deepCopy();
        d.remove("id");
        d.remove("code");
        String saleType = isTrue(d, "is_sell") ? "is_sell" : isTrue(d, "is_rent") ? "is_rent" : isTrue(d, "is_one") ? "is_one" : null;
        int kinds = (isTrue(d, "is_sell") ? 1 : 0) + (isTrue(d, "is_rent") ? 1 : 0) + (isTrue(d, "is_one") ? 1 : 0);
        if (kinds != 1) throw new ApiError(400, "Зарах, түрээслүүлэх, хоногоор гурвын нэгийг сонгоно уу");
        JsonObject type = propertyTypes.get(saleType + "/" + str(d, "type"));
        if (type == null) throw new ApiError(400, "Үл хөдлөхийн төрлөө сонгоно уу");
        JsonObject tom = places.get(integer(d, "tom_id"));
        if (tom == null || !tom.has("jerries")) throw new ApiError(400, "Дүүргээ сонгоно уу");
        JsonObject jerry = places.get(integer(d, "jerry_id"));
        if (integer(d, "jerry_id") != null && (jerry == null || !tom.get("id").equals(jerry.get("tom_id")))) throw new ApiError(400, "Хороо буруу байна");
        JsonObject nibble = places.get(integer(d, "nibble_id"));
        if (integer(d, "nibble_id") != null && (nibble == null || jerry == null || !jerry.get("id").equals(nibble.get("jerry_id")))) throw new ApiError(400, "Хороолол буруу байна");
        JsonObject validation = data.getAsJsonObject("validation");
        Double price = number(d, "price");
        if (price == null || price < validation.getAsJsonObject("price").get("min").getAsDouble()
                || price > validation.getAsJsonObject("price").get("max").getAsDouble()) throw new ApiError(400, "Үнэ буруу байна");
        if (isEmpty(str(d, "phone")) && user != null) d.addProperty("phone", str(user, "phone"));
        for (String key : new String[]{"phone", "phone2", "phone3", "additional_text", "near"}) {
            String value = str(d, key);
            JsonObject limits = validation.getAsJsonObject(key);
            boolean required = key.equals("phone");
            if ((required || !isEmpty(value)) && (value == null || value.trim().length() < limits.get("min").getAsInt()
                    || value.trim().length() > limits.get("max").getAsInt())) throw new ApiError(400, key + " буруу байна");
        }
        LinkedHashSet<Integer> allowed = new LinkedHashSet<Integer>();
        LinkedHashSet<Integer> given = new LinkedHashSet<Integer>();
        for (JsonElement legend : type.getAsJsonArray("legends")) {
            for (JsonElement field : legend.getAsJsonObject().getAsJsonArray("fields")) allowed.add(field.getAsJsonObject().get("id").getAsInt());
        }
        if (d.has("property_fields")) {
            for (JsonElement element : d.getAsJsonArray("property_fields")) {
                Integer fieldId = integer(element.getAsJsonObject(), "field_id");
                if (!allowed.contains(fieldId)) throw new ApiError(400, "Энэ төрөлд " + fieldId + " талбар байхгүй");
                given.add(fieldId);
            }
        }
        for (Integer fieldId : allowed) {
            if (fields.get(fieldId).get("required").getAsBoolean() && !given.contains(fieldId)) {
                throw new ApiError(400, fields.get(fieldId).get("name").getAsString() + " талбарыг бөглөнө үү");
            }
        }
        if (d.has("property_agents")) {
            for (JsonElement element : d.getAsJsonArray("property_agents")) {
                Integer agentId = integer(element.getAsJsonObject(), "agent_id");
                JsonObject agent = agents.get(agentId);
                if (agent == null || ownerId == null || ownerId != agent.get("owner_id").getAsInt()) throw new ApiError(400, "Агент олдсонгүй");
            }
        }
        return d;
    }

    /** The Property JSON the app reads, as seen by this caller. */
    JsonObject render(Listing l, Caller c) {
        JsonObject d = l.data;
        JsonObject p = new JsonObject();
        p.addProperty("id", l.id);
        p.addProperty("base_id", l.id);
        p.addProperty("item_type", "property");
        for (String key : new String[]{"type", "additional_text", "latitude", "longtitude", "price", "phone", "phone2", "phone3",
                "email", "near", "in_construction", "is_new", "square", "production_year", "visitable_at", "property_videos"}) {
            if (d.has(key) && !d.get(key).isJsonNull()) p.add(key, d.get(key));
        }
        p.addProperty("is_sell", isTrue(d, "is_sell"));
        p.addProperty("is_rent", isTrue(d, "is_rent"));
        p.addProperty("is_one", isTrue(d, "is_one"));
        p.addProperty("created_at", date(l.created));
        p.addProperty("sold", l.sold);
        p.addProperty("watchlater", c.bag.watchLater.contains(l.id));
        // What to pay, and under which reference, to have the listing promoted ("Top").
        p.addProperty("special_payment_html", String.format(data.get("special_payment_html").getAsString(), l.id));
        String saleType = isTrue(d, "is_sell") ? "is_sell" : isTrue(d, "is_rent") ? "is_rent" : "is_one";
        JsonObject type = propertyTypes.get(saleType + "/" + str(d, "type"));
        JsonObject tom = places.get(integer(d, "tom_id"));
        p.addProperty("title", type.get("name").getAsString() + ", " + tom.get("name").getAsString());
        for (String level : new String[]{"tom", "jerry", "nibble"}) {
            JsonObject place = places.get(integer(d, level + "_id"));
            if (place != null) {
                JsonObject ref = new JsonObject();
                ref.add("id", place.get("id"));
                ref.add("name", place.get("name"));
                p.add(level, ref);
            }
        }
        JsonArray propertyFields = new JsonArray();
        StringBuilder summary = new StringBuilder();
        if (d.has("property_fields")) {
            for (JsonElement element : d.getAsJsonArray("property_fields")) {
                JsonObject value = element.getAsJsonObject().deepCopy();
                JsonObject field = fields.get(integer(value, "field_id"));
                value.add("field", field);
                if (integer(value, "field_value_id") != null) value.add("field_value", fieldValues.get(integer(value, "field_value_id")));
                propertyFields.add(value);
                String shown = shown(field, value);
                if (shown != null && field.get("is_filter").getAsBoolean()) summary.append(summary.length() > 0 ? ", " : "").append(shown);
            }
        }
        p.add("property_fields", propertyFields);
        p.addProperty("listview_string", summary.toString());
        JsonArray images = new JsonArray();
        for (JsonObject image : l.images) {
            images.add(image);
            if (image.get("is_main").getAsBoolean()) p.add("dump_image", image.get("dump_link"));
        }
        p.add("property_images", images);
        JsonArray tags = new JsonArray();
        if (isTrue(d, "is_new")) tags.add(tag("Шинэ", "#2E7D32"));
        if (isTrue(d, "in_construction")) tags.add(tag("Баригдаж буй", "#EF6C00"));
        if (l.sold) tags.add(tag("Зарагдсан", "#C62828"));
        p.add("tags", tags);
        JsonArray agentList = new JsonArray();
        if (d.has("property_agents")) {
            for (JsonElement element : d.getAsJsonArray("property_agents")) {
                JsonObject agent = agents.get(integer(element.getAsJsonObject(), "agent_id"));
                if (agent != null) agentList.add(publicAgent(agent));
            }
        }
        p.add("agents", agentList);
        JsonObject owner = l.ownerId == null ? null : users.get(l.ownerId);
        if (owner != null) p.add("user", publicUser(owner));
        // Everyone sees the answered questions; the owner sees all of them.
        boolean isOwner = l.ownerId != null && l.ownerId.equals(c.userId());
        JsonArray askList = new JsonArray();
        for (JsonObject ask : asks.values()) {
            if (ask.get("property_id").getAsInt() == l.id && (isOwner || ask.has("answer"))) askList.add(ask);
        }
        p.add("asks", askList);
        return p;
    }

    private String shown(JsonObject field, JsonObject value) {
        String unit = field.has("unit") ? " " + field.get("unit").getAsString() : "";
        JsonObject chosen = fieldValues.get(integer(value, "field_value_id"));
        if (chosen != null) return field.get("name").getAsString() + ": " + chosen.get("name").getAsString();
        if (value.has("value_integer")) return value.get("value_integer").getAsInt() + unit;
        if (value.has("value_float")) return value.get("value_float").getAsBigDecimal().stripTrailingZeros().toPlainString() + unit;
        if (isTrue(value, "value_checkbox")) return field.get("name").getAsString();
        return null;
    }

    private static JsonObject tag(String label, String color) {
        JsonObject tag = new JsonObject();
        tag.addProperty("label", label);
        tag.addProperty("color", color);
        return tag;
    }

    private JsonObject seen(Listing listing, Caller c) {
        c.bag.recentSeen.remove(Integer.valueOf(listing.id));
        c.bag.recentSeen.addFirst(listing.id);
        return render(listing, c);
    }

    private Listing listing(Integer id) {
        Listing listing = id == null ? null : listings.get(id);
        if (listing == null || listing.deleted) throw new ApiError(404, "Зар олдсонгүй");
        return listing;
    }

    /** The listing, if this caller owns it, gives its code, or (when sameSession) created it. */
    private Listing editable(int id, Caller c, String code, boolean sameSession) {
        Listing listing = listing(id);
        if (listing.ownerId != null && listing.ownerId.equals(c.userId())) return listing;
        if (code != null && code.equals(listing.code)) return listing;
        if (sameSession && listing.ownerId == null && listing.sid != null && listing.sid.equals(c.sid)) return listing;
        if (c.user == null && code == null) throw new ApiError(401, "Нэвтэрч орно уу");
        throw new ApiError(403, "Энэ зарыг засах эрхгүй");
    }

    private List<Listing> visible(Integer ownerId) {
        List<Listing> result = new ArrayList<Listing>();
        for (Listing listing : listings.values()) {
            if (!listing.deleted && (ownerId == null || ownerId.equals(listing.ownerId))) result.add(0, listing);
        }
        return result;
    }

    private List<Listing> byIds(Iterable<Integer> ids) {
        List<Listing> result = new ArrayList<Listing>();
        for (Integer id : ids) {
            Listing listing = listings.get(id);
            if (listing != null && !listing.deleted) result.add(listing);
        }
        return result;
    }

    private static JsonObject limitOnly(JsonObject body) {
        JsonObject limit = new JsonObject();
        if (body.has("limit")) limit.add("limit", body.get("limit"));
        if (body.has("offset")) limit.add("offset", body.get("offset"));
        return limit;
    }

    private JsonObject image(Listing listing, String path) {
        JsonObject image = new JsonObject();
        image.addProperty("id", nextId++);
        image.addProperty("dump_link", path);
        image.addProperty("link", path);
        if (listing != null) image.addProperty("property_id", listing.id);
        return image;
    }

    private int listingOfImage(int imageId) {
        for (Listing listing : listings.values()) {
            for (JsonObject image : listing.images) {
                if (image.get("id").getAsInt() == imageId) return listing.id;
            }
        }
        throw new ApiError(404, "Зураг олдсонгүй");
    }

    private static boolean removeImage(List<JsonObject> images, int imageId) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).get("id").getAsInt() == imageId) {
                boolean wasMain = images.remove(i).get("is_main").getAsBoolean();
                if (wasMain && !images.isEmpty()) images.get(0).addProperty("is_main", true);
                return true;
            }
        }
        return false;
    }

    private static boolean setMain(List<JsonObject> images, int imageId) {
        boolean found = false;
        for (JsonObject image : images) found |= image.get("id").getAsInt() == imageId;
        if (found) {
            for (JsonObject image : images) image.addProperty("is_main", image.get("id").getAsInt() == imageId);
        }
        return found;
    }

    /** Keeps the uploaded "file" part and returns its path under image_prefix. */
    private String store(Request r) {
        Upload upload = r.files.get("file");
        if (upload == null || upload.data.length == 0) throw new ApiError(400, "Зураг алга");
        String name = upload.filename == null ? "" : upload.filename.toLowerCase();
        String path = "images/" + (nextId++) + (name.endsWith(".png") ? ".png" : ".jpg");
        files.put(path, upload.data);
        return path;
    }

    // ---------------------------------------------------------------- questions

    private Reply ask(Request r, Caller c, String m, String[] s) {
        if (m.equals("GET") && s.length > 2) {
            JsonObject ask = asks.get(parseId(s[2]));
            if (ask == null) throw new ApiError(404, "Асуулт олдсонгүй");
            Integer userId = requireUser(c).get("id").getAsInt();
            if (!userId.equals(ask.get("owner_id").getAsInt()) && !userId.equals(integer(ask, "asker_id"))) throw new ApiError(403, "Энэ асуултыг харах эрхгүй");
            return Reply.json(ask);
        }
        if (m.equals("PUT")) {
            JsonObject ask = asks.get(r.intParam("id"));
            if (ask == null) throw new ApiError(404, "Асуулт олдсонгүй");
            if (!requireUser(c).get("id").equals(ask.get("owner_id"))) throw new ApiError(403, "Энэ асуултад хариулах эрхгүй");
            if (isEmpty(r.param("answer"))) throw new ApiError(400, "Хариултаа бичнэ үү");
            ask.addProperty("answer", r.param("answer"));
            ask.addProperty("state", "answered");
            ask.addProperty("updated_at", date(new Date()));
            return ok();
        }
        Listing listing = listing(r.intParam("property_id"));
        String email = c.user != null ? str(c.user, "email") : r.param("email");
        if (isEmpty(r.param("question")) || isEmpty(email)) throw new ApiError(400, "И-мэйл, асуултаа бичнэ үү");
        if (listing.ownerId == null) throw new ApiError(400, "Энэ зарын эзэнд асуулт илгээх боломжгүй");
        JsonObject ask = new JsonObject();
        ask.addProperty("id", nextId++);
        ask.addProperty("state", "requested");
        ask.addProperty("property_id", listing.id);
        ask.addProperty("owner_id", listing.ownerId);
        if (c.user != null) ask.addProperty("asker_id", c.userId());
        ask.addProperty("email", email);
        ask.addProperty("question", r.param("question"));
        JsonObject asker = new JsonObject();
        asker.addProperty("name", c.user != null && str(c.user, "name") != null ? str(c.user, "name") : email);
        ask.add("asker", asker);
        JsonObject owner = new JsonObject();
        owner.addProperty("name", str(users.get(listing.ownerId), "name"));
        ask.add("owner", owner);
        ask.addProperty("created_at", date(new Date()));
        ask.add("updated_at", ask.get("created_at"));
        asks.put(ask.get("id").getAsInt(), ask);
        return ok();
    }

    // ---------------------------------------------------------------- subscriptions

    private Reply subscription(Request r, Caller c, String m, String[] s) {
        String action = s.length > 1 ? s[1] : "";
        if (m.equals("POST") && action.isEmpty()) {
            JsonObject body = r.json();
            String email = c.user != null ? str(c.user, "email") : str(body, "email");
            if (isEmpty(email) || !email.contains("@")) throw new ApiError(400, "И-мэйлээ оруулна уу");
            JsonObject saved = body.deepCopy();
            saved.remove("user");
            JsonObject old = saved.has("id") ? subscriptions.get(saved.get("id").getAsInt()) : null;
            if (old != null && owns(old, c)) {
                saved.add("seen_at", old.get("seen_at"));
            } else {
                saved.addProperty("id", nextId++);
                saved.addProperty("seen_at", System.currentTimeMillis());
            }
            saved.addProperty("email", email);
            if (c.user != null) saved.addProperty("user_id", c.userId());
            subscriptions.put(saved.get("id").getAsInt(), saved);
            return ok();
        }
        requireUser(c);
        if (action.equals("list")) {
            List<JsonObject> own = new ArrayList<JsonObject>();
            for (JsonObject saved : subscriptions.values()) {
                if (owns(saved, c)) own.add(0, saved);
            }
            JsonObject limit = r.json();
            int size = limit.has("limit") ? limit.get("limit").getAsInt() : 20;
            int from = (limit.has("offset") ? limit.get("offset").getAsInt() : 0) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < own.size() && i < from + size; i++) list.add(Search.subscription(this, own.get(i), c));
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", own.size());
            return Reply.json(answer);
        }
        JsonObject saved = subscriptions.get(action.equals("reset") ? r.intParam("id") : Integer.valueOf(parseId(action)));
        if (saved == null || !owns(saved, c)) throw new ApiError(404, "Хадгалсан хайлт олдсонгүй");
        if (action.equals("reset")) {
            saved.addProperty("seen_at", System.currentTimeMillis());
        } else if (m.equals("DELETE")) {
            subscriptions.remove(saved.get("id").getAsInt());
        }
        return ok();
    }

    /** A subscription made while logged out belongs to the user with its e-mail. */
    private static boolean owns(JsonObject saved, Caller c) {
        if (c.user == null) return false;
        return c.userId().equals(integer(saved, "user_id")) || str(c.user, "email").equalsIgnoreCase(str(saved, "email"));
    }

    // ---------------------------------------------------------------- places and traffic

    private Reply nearby(Request r) {
        double lat = parseDouble(r.param("lat"));
        double lon = parseDouble(r.param("long"));
        String type = r.param("type");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if ((isEmpty(type) || type.equals(str(place, "type"))) && distanceKm(lat, lon, place) <= 3) found.add(place);
        }
        for (int i = 1; i < found.size(); i++) {
            for (int j = i; j > 0 && distanceKm(lat, lon, found.get(j)) < distanceKm(lat, lon, found.get(j - 1)); j--) {
                found.add(j - 1, found.remove(j));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject place : found) {
            JsonObject item = new JsonObject();
            item.add("name", place.get("name"));
            item.add("vicinity", place.get("vicinity"));
            list.add(item);
        }
        return Reply.json(list);
    }

    private static double distanceKm(double lat, double lon, JsonObject place) {
        double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
        double dLon = Math.toRadians(place.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    /**
     * Grades for the road ids of the app's UbMap.xml: they come from the system property
     * ubhome.roads (a comma list, or the path of a UbMap.xml to read the road ids from), else
     * from data.json. The grade follows the clock: rush hours are jammed, nights are free.
     */
    private Reply traffic() {
        List<Integer> ids = new ArrayList<Integer>();
        String setting = System.getProperty("ubhome.roads");
        if (setting != null && new File(setting).isFile()) {
            try {
                Matcher matcher = Pattern.compile("<road>\\s*<id>\\s*(\\d+)\\s*</id>", Pattern.CASE_INSENSITIVE)
                        .matcher(new String(Files.readAllBytes(new File(setting).toPath()), StandardCharsets.UTF_8));
                while (matcher.find()) ids.add(Integer.valueOf(matcher.group(1)));
            } catch (IOException e) {
                throw new ApiError(500, "Cannot read " + setting);
            }
        } else if (setting != null) {
            for (String id : setting.split(",")) if (!id.trim().isEmpty()) ids.add(Integer.valueOf(id.trim()));
        } else {
            for (JsonElement id : data.getAsJsonArray("road_ids")) ids.add(id.getAsInt());
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int load = hour >= 22 || hour < 6 ? 0 : (hour >= 7 && hour < 10) || (hour >= 17 && hour < 20) ? 2 : 1;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<links>\n");
        for (Integer id : ids) {
            int grade = Math.min(3, 1 + (load == 0 ? 0 : (id % 3 == 0 ? load : load - 1 + id % 2)));
            int speed = grade == 1 ? 45 - id % 10 : grade == 2 ? 25 - id % 5 : 8 + id % 4;
            xml.append("<link><id>").append(id).append("</id><trafficGrade>").append(grade)
                    .append("</trafficGrade><speed>").append(speed).append("</speed><length>")
                    .append(String.format(Locale.ROOT, "%.2f", 0.4 + (id % 9) * 0.15)).append("</length></link>\n");
        }
        xml.append("</links>\n");
        return Reply.bytes("text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    String imageUrl(String path) {
        return baseUrl + path;
    }

    private static Reply ok() {
        return Reply.json(new JsonObject());
    }

    private static JsonArray reverse(JsonArray list) {
        JsonArray result = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) result.add(list.get(i));
        return result;
    }

    static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Integer integer(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? Integer.valueOf(o.get(key).getAsInt()) : null;
    }

    static Double number(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? Double.valueOf(o.get(key).getAsDouble()) : null;
    }

    static boolean isTrue(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int parseId(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Дугаар буруу: " + value);
        }
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            throw new ApiError(400, "Байршил буруу байна");
        }
    }

    /** A small solid PNG, the picture of the seed listings and of the drawer header. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
