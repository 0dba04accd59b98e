/*
 * Filters the given listings in memory against a request's JSON filters, then answers either one
 * page of rendered listings or, for map requests, grid-cell clusters or per-spot pins. On the
 * first page of a request that asks for a deal kind, the banner row follows the second listing.
 * The offset is a page number: it is multiplied by the limit, so offset 2 with limit 20 starts at
 * row 40. `subscription` copies a saved search and moves its subscription_fields into
 * property_fields so that the same `matches` check applies. It then counts the matches created
 * after seen_at.
 */
package ubhome.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ubhome.server.Backend.Caller;
import ubhome.server.Backend.Listing;
import ubhome.server.UbHomeServer.Reply;

import static ubhome.server.Backend.integer;
import static ubhome.server.Backend.isEmpty;
import static ubhome.server.Backend.isTrue;
import static ubhome.server.Backend.number;
import static ubhome.server.Backend.str;

/**
 * Stands in for the backend's search: the filters of the app's SearchParameters (and Limit),
 * pages of limit rows at page number offset, and the clusters and pins of the map.
 */
class Search {

    /** A PropertyListResponse: total matches, the page as list, or the map. */
    static Reply list(Backend backend, JsonObject q, Caller c, List<Listing> candidates) {
        List<Listing> found = new ArrayList<Listing>();
        for (Listing listing : candidates) {
            if (matches(q, listing)) found.add(listing);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        JsonArray list = new JsonArray();
        if (isTrue(q, "is_map")) {
            map(backend, q, c, found, answer);
        } else {
            int limit = integer(q, "limit") != null && integer(q, "limit") > 0 ? integer(q, "limit") : 20;
            int from = (integer(q, "offset") != null ? Math.max(0, integer(q, "offset")) : 0) * limit;
            // A home tab (a deal kind asked for) gets the ad banners as one row after its second listing.
            boolean banners = isTrue(q, "is_sell") || isTrue(q, "is_rent") || isTrue(q, "is_one");
            for (int i = from; i < found.size() && i < from + limit; i++) {
                list.add(backend.render(found.get(i), c));
                if (banners && i == 1 && from == 0 && backend.banners.size() > 0) list.add(bannerRow(backend));
            }
        }
        answer.add("list", list);
        return Reply.json(answer);
    }

    private static JsonObject bannerRow(Backend backend) {
        JsonObject row = new JsonObject();
        row.addProperty("item_type", "banner");
        row.add("banners", backend.banners);
        return row;
    }

    static boolean matches(JsonObject q, Listing listing) {
        JsonObject d = listing.data;
        for (String kind : new String[]{"is_sell", "is_rent", "is_one"}) {
            if (isTrue(q, kind) && !isTrue(d, kind)) return false;
        }
        if (!isEmpty(str(q, "type")) && !str(q, "type").equals(str(d, "type"))) return false;
        // The app's "all" entries carry id -1.
        for (String key : new String[]{"tom_id", "jerry_id", "nibble_id"}) {
            Integer wanted = integer(q, key);
            if (wanted != null && wanted > 0 && !wanted.equals(integer(d, key))) return false;
        }
        Integer userId = integer(q, "user_id");
        if (userId != null && !userId.equals(listing.ownerId)) return false;
        JsonObject price = object(q, "price");
        if (!within(number(d, "price"), number(price, "from"), number(price, "to"))) return false;
        if (q.has("property_fields") && q.get("property_fields").isJsonArray()) {
            for (JsonElement field : q.getAsJsonArray("property_fields")) {
                if (!fieldMatches(field.getAsJsonObject(), d)) return false;
            }
        }
        double lat = number(d, "latitude") == null ? 0 : number(d, "latitude");
        double lon = number(d, "longtitude") == null ? 0 : number(d, "longtitude");
        JsonObject box = object(q, "geo_box");
        if (box != null && object(box, "top_left") != null && object(box, "bottom_right") != null) {
            double lat1 = lat(object(box, "top_left"));
            double lat2 = lat(object(box, "bottom_right"));
            double lon1 = lon(object(box, "top_left"));
            double lon2 = lon(object(box, "bottom_right"));
            if (lat < Math.min(lat1, lat2) || lat > Math.max(lat1, lat2) || lon < Math.min(lon1, lon2) || lon > Math.max(lon1, lon2)) return false;
        }
        if (q.has("geo_polygon") && q.get("geo_polygon").isJsonArray() && q.getAsJsonArray("geo_polygon").size() >= 3
                && !inside(q.getAsJsonArray("geo_polygon"), lat, lon)) return false;
        return true;
    }

    /** A SearchField: a select value, integer or float range, or a ticked checkbox. */
    private static boolean fieldMatches(JsonObject wanted, JsonObject d) {
        Integer valueId = integer(wanted, "field_value_id");
        JsonObject integers = object(wanted, "value_integer");
        JsonObject floats = object(wanted, "value_float");
        boolean select = valueId != null && valueId > 0;
        boolean checkbox = isTrue(wanted, "value_checkbox");
        if (!select && !hasRange(integers) && !hasRange(floats) && !checkbox) return true;
        JsonObject have = null;
        if (d.has("property_fields")) {
            for (JsonElement element : d.getAsJsonArray("property_fields")) {
                Integer fieldId = integer(element.getAsJsonObject(), "field_id");
                if (fieldId != null && fieldId.equals(integer(wanted, "field_id"))) have = element.getAsJsonObject();
            }
        }
        if (have == null) return false;
        if (select && !valueId.equals(integer(have, "field_value_id"))) return false;
        if (hasRange(integers) && !within(number(have, "value_integer"), number(integers, "from"), number(integers, "to"))) return false;
        if (hasRange(floats) && !within(number(have, "value_float"), number(floats, "from"), number(floats, "to"))) return false;
        return !checkbox || isTrue(have, "value_checkbox");
    }

    private static boolean hasRange(JsonObject range) {
        return range != null && (number(range, "from") != null || number(range, "to") != null);
    }

    private static boolean within(Double value, Double from, Double to) {
        if (from == null && to == null) return true;
        return value != null && (from == null || value >= from) && (to == null || value <= to);
    }

    /** Ray casting over the polygon's LatLng points. */
    private static boolean inside(JsonArray polygon, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            JsonObject a = polygon.get(i).getAsJsonObject();
            JsonObject b = polygon.get(j).getAsJsonObject();
            if ((lat(a) > lat) != (lat(b) > lat)
                    && lon < (lon(b) - lon(a)) * (lat - lat(a)) / (lat(b) - lat(a)) + lon(a)) in = !in;
        }
        return in;
    }

    private static double lat(JsonObject point) {
        return number(point, "lat") != null ? number(point, "lat") : number(point, "latitude") != null ? number(point, "latitude") : 0;
    }

    private static double lon(JsonObject point) {
        for (String key : new String[]{"lon", "lng", "longitude"}) {
            if (number(point, key) != null) return number(point, key);
        }
        return 0;
    }

    private static JsonObject object(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    /**
     * Matches fall into grid cells about a quarter tile wide at the map's zoom (12 when not
     * sent). A reply holds one kind of marker, as the app's map expects: pins (one per spot,
     * holding its listings) when every cell's listings share one spot or from zoom 16 on, else a
     * cluster per cell with its count, centre and bounds.
     */
    private static void map(Backend backend, JsonObject q, Caller c, List<Listing> found, JsonObject answer) {
        int zoom = integer(q, "zoom") != null ? integer(q, "zoom") : 12;
        double cell = 360.0 / Math.pow(2, zoom) / 4;
        Map<String, List<Listing>> cells = new LinkedHashMap<String, List<Listing>>();
        for (Listing listing : found) {
            String key = (long) Math.floor(number(listing.data, "latitude") / cell) + ":" + (long) Math.floor(number(listing.data, "longtitude") / cell);
            if (!cells.containsKey(key)) cells.put(key, new ArrayList<Listing>());
            cells.get(key).add(listing);
        }
        JsonArray clusters = new JsonArray();
        JsonArray pins = new JsonArray();
        Map<String, Map<String, List<Listing>>> spotsOfCells = new LinkedHashMap<String, Map<String, List<Listing>>>();
        boolean pinsOnly = true;
        for (Map.Entry<String, List<Listing>> entry : cells.entrySet()) {
            Map<String, List<Listing>> spots = new LinkedHashMap<String, List<Listing>>();
            for (Listing listing : entry.getValue()) {
                String spot = String.format(Locale.ROOT, "%.5f,%.5f", number(listing.data, "latitude"), number(listing.data, "longtitude"));
                if (!spots.containsKey(spot)) spots.put(spot, new ArrayList<Listing>());
                spots.get(spot).add(listing);
            }
            spotsOfCells.put(entry.getKey(), spots);
            pinsOnly = pinsOnly && spots.size() == 1;
        }
        for (Map.Entry<String, List<Listing>> entry : cells.entrySet()) {
            Map<String, List<Listing>> spots = spotsOfCells.get(entry.getKey());
            if (zoom >= 16 || pinsOnly) {
                for (List<Listing> atSpot : spots.values()) {
                    JsonObject pin = new JsonObject();
                    pin.add("latitude", atSpot.get(0).data.get("latitude"));
                    pin.add("longtitude", atSpot.get(0).data.get("longtitude"));
                    JsonArray properties = new JsonArray();
                    for (Listing listing : atSpot) properties.add(backend.render(listing, c));
                    pin.add("clusters", properties);
                    pins.add(pin);
                }
            } else {
                clusters.add(cluster(zoom + "/" + entry.getKey(), entry.getValue()));
            }
        }
        answer.add("clusters", clusters);
        answer.add("pins", pins);
    }

    private static JsonObject cluster(String key, List<Listing> listings) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180, sumLat = 0, sumLon = 0;
        for (Listing listing : listings) {
            double lat = number(listing.data, "latitude");
            double lon = number(listing.data, "longtitude");
            minLat = Math.min(minLat, lat);
            maxLat = Math.max(maxLat, lat);
            minLon = Math.min(minLon, lon);
            maxLon = Math.max(maxLon, lon);
            sumLat += lat;
            sumLon += lon;
        }
        JsonObject cluster = new JsonObject();
        cluster.addProperty("key", key);
        cluster.addProperty("doc_count", listings.size());
        cluster.add("center_lat", point(sumLat / listings.size()));
        cluster.add("center_lon", point(sumLon / listings.size()));
        JsonObject bounds = new JsonObject();
        bounds.add("top_left", corner(maxLat, minLon));
        bounds.add("bottom_right", corner(minLat, maxLon));
        JsonObject borders = new JsonObject();
        borders.add("bounds", bounds);
        cluster.add("borders", borders);
        return cluster;
    }

    private static JsonObject point(double value) {
        JsonObject point = new JsonObject();
        point.addProperty("value", value);
        point.addProperty("value_as_string", String.valueOf(value));
        return point;
    }

    private static JsonObject corner(double lat, double lon) {
        JsonObject corner = new JsonObject();
        corner.addProperty("lat", lat);
        corner.addProperty("lon", lon);
        return corner;
    }

    /**
     * A saved search as the app's Subscription: its filters, count = matches listed since it was
     * last reset, thumb = picture of the newest match, geo_box and geo_polygon as JSON strings.
     */
    static JsonObject subscription(Backend backend, JsonObject saved, Caller c) {
        JsonObject q = saved.deepCopy();
        q.add("property_fields", saved.get("subscription_fields"));
        long seenAt = saved.get("seen_at").getAsLong();
        int count = 0;
        Listing newest = null;
        for (Listing listing : backend.listings.values()) {
            if (!listing.deleted && matches(q, listing)) {
                if (listing.created.getTime() > seenAt) count++;
                if (newest == null || listing.created.after(newest.created)) newest = listing;
            }
        }
        JsonObject s = new JsonObject();
        for (String key : new String[]{"id", "type", "is_sell", "is_rent", "is_one", "tom_id", "jerry_id"}) {
            if (saved.has(key) && !saved.get(key).isJsonNull()) s.add(key, saved.get(key));
        }
        JsonObject price = object(saved, "price");
        if (number(price, "from") != null) s.addProperty("price_from", number(price, "from"));
        if (number(price, "to") != null) s.addProperty("price_to", number(price, "to"));
        s.addProperty("count", count);
        if (newest != null) {
            for (JsonObject image : newest.images) {
                if (image.get("is_main").getAsBoolean()) s.addProperty("thumb", backend.imageUrl(image.get("dump_link").getAsString()));
            }
        }
        JsonArray fields = new JsonArray();
        if (saved.has("subscription_fields") && saved.get("subscription_fields").isJsonArray()) {
            for (JsonElement element : saved.getAsJsonArray("subscription_fields")) {
                JsonObject wanted = element.getAsJsonObject();
                JsonObject field = new JsonObject();
                field.add("field_id", wanted.get("field_id"));
                if (integer(wanted, "field_value_id") != null) {
                    field.add("field_value_id", wanted.get("field_value_id"));
                    field.add("field_value", backend.fieldValues.get(integer(wanted, "field_value_id")));
                }
                for (String kind : new String[]{"integer", "float"}) {
                    JsonObject range = object(wanted, "value_" + kind);
                    if (number(range, "from") != null) field.add("value_" + kind + "_from", range.get("from"));
                    if (number(range, "to") != null) field.add("value_" + kind + "_to", range.get("to"));
                }
                if (wanted.has("value_checkbox")) field.add("value_checkbox", wanted.get("value_checkbox"));
                field.add("field", backend.fields.get(integer(wanted, "field_id")));
                fields.add(field);
            }
        }
        s.add("subscription_fields", fields);
        if (object(saved, "geo_box") != null) s.addProperty("geo_box", saved.get("geo_box").toString());
        if (saved.has("geo_polygon") && saved.get("geo_polygon").isJsonArray()) s.addProperty("geo_polygon", saved.get("geo_polygon").toString());
        return s;
    }
}
