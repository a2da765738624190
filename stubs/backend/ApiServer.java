// Stand-in for the app's backend API (/mobile/v2/...): an HTTP server on 127.0.0.1 that keeps users, tokens,
// reviews, push tokens and synced farmers in memory; countries, languages and labels come from backend-data.json,
// the catalogue from the Firebase stand-in's live tree (both run in one process).
package backend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ApiServer implements HttpHandler {

    private static final String PREFIX = "/mobile/v2/";
    private static final int REVIEW_PAGE_SIZE = 10;
    private static final Map<String, String> METHODS = new HashMap<>();
    private static final Set<String> OPEN_ENDPOINTS = new HashSet<>(Arrays.asList(
            "register-user", "login", "get-countries", "get-catalog-countries", "get-language-by-country-code", "get-label-and-validation",
            "get-variety-ratings", "get-variety-rating-by-event-id", "get-variety-rating-by-variety-id"));

    static {
        METHODS.put("register-user", "POST");
        METHODS.put("login", "POST");
        METHODS.put("delete-user", "DELETE");
        METHODS.put("send-welcome-email", "GET");
        METHODS.put("change-password", "POST");
        METHODS.put("revert-change-pwd-request", "GET");
        METHODS.put("update-profile", "PUT");
        METHODS.put("device-info", "POST");
        METHODS.put("register-notification-token", "POST");
        METHODS.put("delete-notification-token", "DELETE");
        METHODS.put("get-countries", "GET");
        METHODS.put("get-catalog-countries", "GET");
        METHODS.put("get-language-by-country-code", "POST");
        METHODS.put("get-label-and-validation", "POST");
        METHODS.put("update-catalog-history", "POST");
        METHODS.put("add-variety-review", "POST");
        METHODS.put("get-review-list", "POST");
        METHODS.put("get-review-overview", "POST");
        METHODS.put("get-variety-ratings", "POST");
        METHODS.put("get-variety-rating-by-event-id", "POST");
        METHODS.put("get-variety-rating-by-variety-id", "POST");
        METHODS.put("sync-farmer-details", "POST");
    }

    private final int port;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<Review> reviews = new ArrayList<>();
    private HttpServer server;
    private double minAppVersion = 2.5;
    private int nextUserId = 1;

    /** @param port the port to listen on, 0 for any free port */
    public ApiServer(int port) {
        this.port = port;
        this.data = readJson("/backend/backend-data.json");
    }

    /** Starts listening and returns the base address, e.g. "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PREFIX, this);
        server.start();
        return getBaseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The minimum app version sent in every reply; above 2.5 the app shows its Update dialog. */
    public synchronized void setMinAppVersion(double minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public synchronized User getUser(String email) {
        return findUser(email);
    }

    public synchronized List<Review> getReviews(int varietyId) {
        return reviewsOf(varietyId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        Reply reply;
        synchronized (this) {
            try {
                reply = dispatch(endpoint, exchange);
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                reply = fail(400, "Invalid request");
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail(500, "Server error");
            }
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Reply dispatch(String endpoint, HttpExchange exchange) throws IOException {
        String method = METHODS.get(endpoint);
        if (method == null) {
            return fail(404, "Not found");
        }
        if (!method.equals(exchange.getRequestMethod())) {
            return fail(405, "Method not allowed");
        }
        JsonObject params = readParams(exchange.getRequestBody());
        User user = null;
        if (!OPEN_ENDPOINTS.contains(endpoint)) {
            user = userByAuthorization(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) {
                return fail(401, "Unauthorized");
            }
        }
        switch (endpoint) {
            case "register-user":
                return registerUser(params);
            case "login":
                return login(params);
            case "delete-user":
                users.remove(user);
                return ok("User deleted");
            case "send-welcome-email":
                user.setWelcomeEmailSent();
                return ok("Welcome email sent");
            case "change-password":
                return changePassword(user, params);
            case "revert-change-pwd-request":
                if (!user.revertPassword()) {
                    return fail(422, "No password change to revert");
                }
                return ok("Password restored");
            case "update-profile":
                return updateProfile(user, params);
            case "device-info":
                return deviceInfo(user, params);
            case "register-notification-token":
                if (text(params, "notificationToken").isEmpty()) {
                    return fail(422, "notificationToken is required");
                }
                user.putNotificationToken(text(params, "deviceId"), text(params, "notificationToken"));
                return ok("Notification token registered");
            case "delete-notification-token":
                user.removeNotificationToken(text(params, "deviceId"));
                return ok("Notification token deleted");
            case "get-countries":
                JsonObject countries = new JsonObject();
                countries.add("country", data.getAsJsonObject("countries"));
                return ok(countries);
            case "get-catalog-countries":
                return getCatalogCountries();
            case "get-language-by-country-code":
                JsonObject languages = data.getAsJsonObject("languages").getAsJsonObject(text(params, "countryCode"));
                if (languages == null) {
                    return new Reply(204, null);
                }
                return ok(languages);
            case "get-label-and-validation":
                return getLabelAndValidation(params);
            case "update-catalog-history":
                if (!data.getAsJsonObject("countries").has(text(params, "countryCode"))) {
                    return fail(422, "Unknown country");
                }
                user.setCatalog(text(params, "countryCode"), text(params, "locale"));
                return ok("Catalog history updated");
            case "add-variety-review":
                return addVarietyReview(user, params);
            case "get-review-list":
                return getReviewList(params);
            case "get-review-overview":
                return getReviewOverview(params);
            case "get-variety-ratings":
                return getVarietyRatings(params);
            case "get-variety-rating-by-event-id":
                return getVarietyRatingByEventId(params);
            case "get-variety-rating-by-variety-id":
                return getVarietyRatingByVarietyId(params);
            default:
                return syncFarmerDetails(user, params);
        }
    }

    private Reply registerUser(JsonObject params) {
        String name = text(params, "name").trim();
        String email = text(params, "email").trim();
        String password = text(params, "password");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return fail(422, "Name, email and password are required");
        }
        if (findUser(email) != null) {
            return fail(422, "The email has already been taken");
        }
        User user = new User(nextUserId++, email, password, newToken());
        user.setName(name);
        user.setMobile(text(params, "mobile"));
        Integer userType = number(params, "userType");
        user.setUserType(userType == null ? 0 : userType);
        user.setOtherUserType(text(params, "otherUserType"));
        user.setCountry(text(params, "country"));
        user.setSubscribe(text(params, "subscribe"));
        user.setCatalog(text(params, "countryCode"), text(params, "locale"));
        users.add(user);
        return ok(session(user, text(params, "locale")));
    }

    private Reply login(JsonObject params) {
        User user = findUser(text(params, "email").trim());
        if (user == null || !user.getPassword().equals(text(params, "password"))) {
            return new Reply(200, envelope("0", "Invalid email or password"));
        }
        return ok(session(user, text(params, "locale")));
    }

    private Reply changePassword(User user, JsonObject params) {
        String newPassword = text(params, "newPwd");
        if (!user.getPassword().equals(text(params, "oldPwd"))) {
            return fail(422, "Old password is incorrect");
        }
        if (newPassword.isEmpty()) {
            return fail(422, "New password is required");
        }
        if (!newPassword.equals(text(params, "confirmNewPwd"))) {
            return fail(422, "New password and confirm password do not match");
        }
        user.changePassword(newPassword);
        return ok("Password changed successfully");
    }

    private Reply updateProfile(User user, JsonObject params) {
        String name = text(params, "name").trim();
        if (name.isEmpty()) {
            return fail(422, "Name is required");
        }
        user.setName(name);
        user.setMobile(text(params, "mobile").trim());
        Integer userType = number(params, "userType");
        if (userType != null) {
            user.setUserType(userType);
            user.setOtherUserType(userType == 4 ? text(params, "otherUserType") : "");
        }
        return ok(userJson(user));
    }

    private Reply deviceInfo(User user, JsonObject params) {
        JsonElement info = params.get("deviceInfo");
        if (info == null || !info.isJsonObject()) {
            return fail(422, "deviceInfo is required");
        }
        Map<String, String> values = new HashMap<>();
        for (String key : info.getAsJsonObject().keySet()) {
            values.put(key, text(info.getAsJsonObject(), key));
        }
        user.setDeviceInfo(values);
        return ok("Device info saved");
    }

    private Reply getCatalogCountries() {
        JsonArray list = new JsonArray();
        JsonObject countries = data.getAsJsonObject("countries");
        for (String code : countries.keySet()) {
            JsonObject country = new JsonObject();
            country.addProperty("isoCode", code);
            country.addProperty("name", countries.get(code).getAsString());
            list.add(country);
        }
        return ok(list);
    }

    private Reply getLabelAndValidation(JsonObject params) {
        String locale = text(params, "locale").toLowerCase(Locale.ROOT);
        if (!data.getAsJsonObject("menu").has(locale)) {
            return fail(422, "Unknown locale");
        }
        JsonObject labels = new JsonObject();
        labels.add("userType", data.getAsJsonObject("userTypes").get(locale));
        labels.add("menu", data.getAsJsonObject("menu").get(locale));
        return ok(labels);
    }

    private Reply addVarietyReview(User user, JsonObject params) {
        Integer varietyId = number(params, "varietyId");
        Integer rating = number(params, "rating");
        if (varietyId == null) {
            return fail(422, "varietyId is required");
        }
        if (rating == null || rating < 1 || rating > 5) {
            return fail(422, "Rating must be between 1 and 5");
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        reviews.add(new Review(varietyId, rating, text(params, "review"), user.getId(), user.getName(), date,
                text(params, "locale"), text(params, "country")));
        return ok("Review added");
    }

    private Reply getReviewList(JsonObject params) {
        Integer varietyId = number(params, "varietyId");
        if (varietyId == null) {
            return fail(422, "varietyId is required");
        }
        Integer page = number(params, "page");
        List<Review> list = reviewsOf(varietyId);
        JsonArray items = new JsonArray();
        int first = ((page == null || page < 1) ? 0 : page - 1) * REVIEW_PAGE_SIZE;
        for (int i = list.size() - 1 - first; i >= 0 && items.size() < REVIEW_PAGE_SIZE; i--) {
            Review review = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("rating", review.getRating());
            item.addProperty("userName", review.getUserName());
            item.addProperty("date", review.getDate());
            item.addProperty("review", review.getReview());
            items.add(item);
        }
        return ok(items);
    }

    private Reply getReviewOverview(JsonObject params) {
        Integer varietyId = number(params, "varietyId");
        if (varietyId == null) {
            return fail(422, "varietyId is required");
        }
        List<Review> list = reviewsOf(varietyId);
        int[] counts = new int[6];
        int sum = 0;
        for (Review review : list) {
            counts[review.getRating()]++;
            sum += review.getRating();
        }
        JsonArray stars = new JsonArray();
        for (int rating = 5; rating >= 1; rating--) {
            JsonObject star = new JsonObject();
            star.addProperty("rating", rating);
            star.addProperty("totalReviews", counts[rating]);
            star.addProperty("percentage", list.isEmpty() ? 0 : Math.round(counts[rating] * 100f / list.size()));
            stars.add(star);
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("varietyName", varietyName(varietyId, text(params, "locale")));
        overview.addProperty("totalReviews", list.size());
        overview.addProperty("averageRating", list.isEmpty() ? 0.0 : Math.round(sum * 10.0 / list.size()) / 10.0);
        overview.add("rating", stars);
        return ok(overview);
    }

    private Reply getVarietyRatings(JsonObject params) {
        Integer cropId = number(params, "cropId");
        if (cropId == null) {
            return fail(422, "cropId is required");
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject variety : records(child(catalog().get(text(params, "countryCode")), "varieties"))) {
            if (cropId.equals(number(variety, "cropId"))) {
                ids.add(number(variety, "id"));
            }
        }
        return ratings(ids);
    }

    private Reply getVarietyRatingByEventId(JsonObject params) {
        Integer eventId = number(params, "eventId");
        if (eventId == null) {
            return fail(422, "eventId is required");
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement country : catalog().asMap().values()) {
            for (JsonObject event : records(child(country, "events"))) {
                if (eventId.equals(number(event, "id")) && event.has("varieties")) {
                    for (JsonElement id : children(event.get("varieties"))) {
                        ids.add(id.getAsInt());
                    }
                }
            }
        }
        return ratings(ids);
    }

    private Reply getVarietyRatingByVarietyId(JsonObject params) {
        JsonElement list = params.get("varietyId");
        if (list == null || !list.isJsonArray()) {
            return fail(422, "varietyId list is required");
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement id : list.getAsJsonArray()) {
            ids.add(id.getAsInt());
        }
        return ratings(ids);
    }

    private Reply syncFarmerDetails(User user, JsonObject params) {
        String farmerId = text(params, "farmerId");
        if (farmerId.isEmpty()) {
            return fail(422, "farmerId is required");
        }
        user.putSyncedFarmer(farmerId, text(params, "sequenceNo"));
        markSynced(String.valueOf(user.getId()), farmerId);
        JsonObject body = envelope("1", "Farmer synced");
        body.addProperty("status", 1);
        return new Reply(200, body);
    }

    /** Marks the stored farmer as synced ("S"); a deleted ("D") or unknown farmer is left as it is. */
    private void markSynced(String userId, String farmerId) {
        final DatabaseReference farmerRef = FirebaseDatabase.getInstance().getReference()
                .child("farmerDetails").child(userId).child(farmerId);
        farmerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object status = snapshot.child("status").getValue();
                if (status != null && !"D".equals(status)) {
                    farmerRef.child("status").setValue("S");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                System.err.println("sync-farmer-details: " + error);
            }
        });
    }

    private Reply ratings(Set<Integer> varietyIds) {
        JsonArray list = new JsonArray();
        for (Integer varietyId : varietyIds) {
            List<Review> rated = reviewsOf(varietyId);
            if (rated.isEmpty()) {
                continue;
            }
            int sum = 0;
            for (Review review : rated) {
                sum += review.getRating();
            }
            JsonObject item = new JsonObject();
            item.addProperty("varietyId", varietyId);
            item.addProperty("rating", String.format(Locale.US, "%.1f", (double) sum / rated.size()));
            list.add(item);
        }
        if (list.size() == 0) {
            return new Reply(204, null);
        }
        return ok(list);
    }

    private String varietyName(int varietyId, String locale) {
        for (JsonElement country : catalog().asMap().values()) {
            for (JsonObject variety : records(child(country, "varieties"))) {
                JsonElement language = variety.get(locale.toUpperCase(Locale.ROOT));
                if (Integer.valueOf(varietyId).equals(number(variety, "id")) && language != null && language.isJsonObject()) {
                    return text(language.getAsJsonObject(), "varietyName");
                }
            }
        }
        return "";
    }

    private static JsonElement child(JsonElement node, String key) {
        return node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
    }

    /** The children of a catalogue node (object or array) that are records with an id; skips "tags" and the like. */
    private static List<JsonObject> records(JsonElement node) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement child : children(node)) {
            if (child.isJsonObject() && child.getAsJsonObject().has("id")) {
                list.add(child.getAsJsonObject());
            }
        }
        return list;
    }

    /** The items of a list, which the database tree holds as an array or as an object keyed "0", "1", ... */
    private static Iterable<JsonElement> children(JsonElement node) {
        if (node != null && node.isJsonObject()) {
            return node.getAsJsonObject().asMap().values();
        }
        return node != null && node.isJsonArray() ? node.getAsJsonArray() : new ArrayList<JsonElement>();
    }

    /** The catalogue as the Firebase stand-in holds it now, with what the app or a test wrote at run time. */
    private JsonObject catalog() {
        return new Gson().toJsonTree(FirebaseDatabase.getInstance().tree()).getAsJsonObject();
    }

    private JsonObject session(User user, String locale) {
        JsonObject catalogInfo = new JsonObject();
        catalogInfo.addProperty("countryCode", user.getCatalogCountry());
        catalogInfo.addProperty("locale", user.getCatalogLocale());
        JsonObject session = new JsonObject();
        session.addProperty("token", user.getToken());
        session.add("user", userJson(user));
        session.add("catalog", catalogInfo);
        JsonElement userTypes = data.getAsJsonObject("userTypes").get(locale.toLowerCase(Locale.ROOT));
        session.add("userType", userTypes != null ? userTypes : data.getAsJsonObject("userTypes").get("en"));
        return session;
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.getId());
        json.addProperty("name", user.getName());
        json.addProperty("email", user.getEmail());
        json.addProperty("mobile", user.getMobile());
        json.addProperty("userType", user.getUserType());
        json.addProperty("otherUserType", user.getOtherUserType());
        return json;
    }

    private User findUser(String email) {
        for (User user : users) {
            if (user.getEmail().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private List<Review> reviewsOf(int varietyId) {
        List<Review> list = new ArrayList<>();
        for (Review review : reviews) {
            if (review.getVarietyId() == varietyId) {
                list.add(review);
            }
        }
        return list;
    }

    /** "Bearer " + base64(token); line feeds and other characters outside base64 are ignored. */
    private User userByAuthorization(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String token;
        try {
            token = new String(Base64.getMimeDecoder().decode(header.substring(7)), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (User user : users) {
            if (user.getToken().equals(token)) {
                return user;
            }
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** A JSON object body, or a form-encoded one read into string properties. */
    private static JsonObject readParams(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            return JsonParser.parseString(body).getAsJsonObject();
        }
        JsonObject params = new JsonObject();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String text(JsonObject params, String key) {
        JsonElement value = params.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static Integer number(JsonObject params, String key) {
        JsonElement value = params.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject readJson(String resource) {
        InputStream in = ApiServer.class.getResourceAsStream(resource);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    private JsonObject envelope(String success, Object body) {
        JsonObject version = new JsonObject();
        version.addProperty("min", minAppVersion);
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        if (body instanceof JsonElement) {
            json.add("data", (JsonElement) body);
        } else {
            json.addProperty("data", (String) body);
        }
        json.add("android_app_ver", version);
        return json;
    }

    private Reply ok(Object body) {
        return new Reply(200, envelope("1", body));
    }

    private Reply fail(int code, String message) {
        return new Reply(code, envelope("0", message));
    }

    private static final class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }
}
