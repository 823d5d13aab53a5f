package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Content.id;
import static backend.Content.list;
import static backend.Content.number;
import static backend.Content.obj;

/**
 * Stands in for the app's backend on 127.0.0.1: the GVP API under /api/, the content API under
 * /contentapi/, the recommendation service under /rec/, the i18n files under any .../i18n/, images
 * under /images/ and media under /media/. Answers come from data.json ("{base}" becomes this
 * server's address); what the app changes is kept in memory. Sign-in knows only the data file's
 * users; purchase is a billing stand-in that answers unpaid; DRM licence requests are refused.
 */
public final class BackendServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** Index = the GVP catalog item type / commercialization type / image type of the content API's name. */
    private static final List<String> TYPES = Arrays.asList("", "MOV", "SER", "SEA", "EPI", "LCH", "LSC");
    private static final List<String> SALES = Arrays.asList("", "SVOD", "TVOD", "CATCHUP");
    private static final List<String> IMAGES = Arrays.asList("", "Cover", "VideoFrame", "Icon", "Logo", "Banner",
            "LandscapeCover", "PortraitCover");

    private final HttpServer http;
    private final JsonObject data;
    private final Content content;
    private final JsonObject users;

    /** Session token: [user name or null when anonymous, expiration in seconds]. */
    private final Map<String, Object[]> sessions = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Per user: "contentId/tagType" to the tag as set. */
    private final Map<String, Map<String, JsonObject>> tags = new HashMap<>();
    private final Map<String, Map<Long, JsonObject>> recordings = new HashMap<>();
    private final Map<String, List<Long>> rented = new HashMap<>();
    private final Map<String, String> lastViewedChannel = new HashMap<>();
    /** Per user (or anonymous token): play session id to the time of its last heartbeat. */
    private final Map<String, Map<String, Long>> heartbeats = new HashMap<>();
    private long nextRecording = 1;
    private boolean paid;

    private BackendServer(int port, File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        content = new Content(data);
        users = data.getAsJsonObject("users");
        for (JsonElement device : data.getAsJsonArray("devices")) {
            devices.put(device.getAsJsonObject().get("DeviceId").getAsString(), device.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0: any free one) with stubs/server/data.json of the working directory. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, new File("stubs/server/data.json"));
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Backend on " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Billing stand-in: purchases answer unpaid unless a test sets them paid. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Test-only configuration: sets one value of the data ("keyValues/SPHANDROID/DEFAULTSETTINGS/..."); null removes it. */
    public synchronized void set(String path, Object value) {
        String[] keys = path.split("/");
        JsonObject parent = data;
        for (int i = 0; i < keys.length - 1; i++) {
            parent = parent.getAsJsonObject(keys[i]);
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
        q.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        q.put("X-PlaySessionId", String.valueOf(exchange.getRequestHeaders().getFirst("X-PlaySessionId")));
        String[] parts = path.toLowerCase().split("/", 7);
        JsonObject i18n = data.getAsJsonObject("i18n");
        Object answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/api/")) {
            answer = envelope(gvp(path.substring(5), q));
        } else if (path.startsWith("/contentapi/") && parts.length > 5) {
            // /contentapi/{instance}/default/{language}/{path}
            answer = envelope(content.answer(path.toLowerCase().split("/", 6)[5], lower(q), false));
        } else if (path.startsWith("/rec/") && parts.length > 6) {
            // /rec/{service}/{instance}/default/{language}/{path}
            answer = envelope(content.answer(parts[6], lower(q), true));
        } else if (path.endsWith("/i18n/version.json")) {
            answer = obj("version", i18n.get("version"));
        } else if (path.endsWith("/i18n/android/strings.xml")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (Map.Entry<String, JsonElement> s : i18n.getAsJsonObject("strings").entrySet()) {
                xml.append("    <string name=\"").append(s.getKey()).append("\">").append(s.getValue().getAsString()).append("</string>\n");
            }
            answer = xml.append("</resources>\n");
            type = "text/xml; charset=utf-8";
        } else if (path.endsWith("/i18n/html/mobile.json")) {
            answer = i18n.get("mobile");
        } else if (path.startsWith("/images/")) {
            answer = PNG;
            type = "image/png";
        } else {
            // /media/ gives a stand-in stream; /drm/ is the licence server, which always refuses
            status = path.startsWith("/media/") ? 200 : path.startsWith("/drm/") ? 403 : 404;
            answer = status == 200 ? "stand-in stream " + path : status == 403 ? "licence refused" : "not found";
            type = "text/plain";
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString()
                .replace("{base}", "http://" + exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static Map<String, String> lower(Map<String, String> q) {
        Map<String, String> lower = new HashMap<>();
        q.forEach((k, v) -> lower.put(k.toLowerCase(), v.toLowerCase()));
        return lower;
    }

    /** The GvpResponse envelope: an object with "StatusCode" is already an error, null an unknown path. */
    private static JsonObject envelope(JsonElement content) {
        if (content == null) {
            return error(404, "Unknown request");
        }
        if (content.isJsonObject() && content.getAsJsonObject().has("StatusCode")) {
            return content.getAsJsonObject();
        }
        return obj("StatusCode", 0, "StatusMessage", "", "Content", content);
    }

    private static JsonObject error(int code, String message) {
        return obj("StatusCode", code, "StatusMessage", message);
    }

    private static JsonPrimitive ok(boolean value) {
        return new JsonPrimitive(value);
    }

    private boolean passwordIs(String user, String password) {
        return users.has(user) && users.getAsJsonObject(user).get("password").getAsString().equals(password);
    }

    /** The answer of a GVP API path (relative to the api URL). */
    private JsonElement gvp(String path, Map<String, String> q) {
        long now = Content.now();
        switch (path) {
            case "Config/ServerTime":
                return new JsonPrimitive(now);
            case "Config/KeyValues":
                return data.get("keyValues");
            case "Config/InstanceSettings":
                return data.get("instanceSettings");
            case "Auth/SignIn":
                if (!passwordIs(String.valueOf(q.get("username")), q.get("password"))) {
                    return error(3, "Invalid user name or password");
                }
                return users.getAsJsonObject(q.get("username")).has("notActivated")
                        ? error(288, "The account is not activated yet") : newSession(q.get("username"));
            case "Auth/SignInDevice":
                JsonObject device = devices.get(q.get("deviceId"));
                return device == null ? error(20, "Device is not registered") : newSession(device.get("user").getAsString());
            case "Auth/SignInAnonymous":
            case "Analytics/Token":
                return newSession(null);
            case "Auth/RecoverPassword":
            case "Auth/ResetPassword":
                // the value the user typed is looked up among the users' e-mail addresses, sent as email or phone
                for (Map.Entry<String, JsonElement> u : users.entrySet()) {
                    if (u.getValue().getAsJsonObject().getAsJsonObject("user").get("Email").getAsString()
                            .equalsIgnoreCase(q.containsKey("email") ? q.get("email") : q.get("phone"))) {
                        return ok(true);
                    }
                }
                return error(30, "Unknown e-mail address");
            case "Analytics/Events":
                return ok(true);
            case "Auth/VerifyCredentials":
                // the app sends the user's e-mail address as the user name; wrong credentials are an error
                for (Map.Entry<String, JsonElement> u : users.entrySet()) {
                    if ((u.getKey().equals(q.get("username")) || u.getValue().getAsJsonObject().getAsJsonObject("user")
                            .get("Email").getAsString().equalsIgnoreCase(q.get("username"))) && passwordIs(u.getKey(), q.get("password"))) {
                        return ok(true);
                    }
                }
                return error(3, "Invalid user name or password");
            case "Search/Suggestions":
                Map<String, String> term = new HashMap<>();
                term.put("term", String.valueOf(q.get("query")));
                // the Autocomplete of the recommendation service's search
                return content.answer("search", term, true);
            default:
                Object[] session = sessions.get(q.get("token"));
                if (session == null || (long) session[1] <= now) {
                    return error(401, "Invalid or expired session");
                }
                return session(path, q, q.get("token"), (String) session[0], now);
        }
    }

    private JsonObject newSession(String user) {
        String token = UUID.randomUUID().toString();
        long expiration = Content.now() + data.get("tokenLifetime").getAsLong();
        sessions.put(token, new Object[]{user, expiration});
        return obj("Token", token, "Expiration", expiration);
    }

    /** The paths that need a valid session token; user is null for an anonymous session. */
    private JsonElement session(String path, Map<String, String> q, String token, String user, long now) {
        switch (path) {
            case "Session/Login":
            case "Cast/RegisterDevice":
            case "Cast/StartSession":
                return ok(true);
            case "Session/Logout":
                // ends the device's trusted sign-in too, until a password sign-in registers it again
                sessions.remove(token);
                devices.remove(q.get("deviceId"));
                return ok(true);
            case "Session/RefreshToken":
                sessions.remove(token);
                return newSession(user);
            case "Session/TokenExpiry":
                return new JsonPrimitive((long) sessions.get(token)[1] * 1000);
            case "Epg/Version":
                return data.get("epgVersion");
            case "User/ChannelMap":
                return obj("ID", user == null ? 0 : users.getAsJsonObject(user).get("channelMap"));
            case "Playback/Heartbeat":
                // a play session beyond the data file's maxStreams live ones (beat in the last 2 min) must stop
                Map<String, Long> plays = heartbeats.computeIfAbsent(user == null ? token : user, u -> new HashMap<>());
                plays.values().removeIf(time -> time < now - 120);
                if (!plays.containsKey(q.get("X-PlaySessionId")) && plays.size() >= data.get("maxStreams").getAsInt()) {
                    return ok(false);
                }
                plays.put(q.get("X-PlaySessionId"), now);
                return ok(true);
            case "Playback/RestartTvUrl":
                return obj("Url", "{base}/media/restart/" + q.get("startTime") + "/" + q.get("scheduleStart") + ".ism/manifest");
            case "Commerce/PaymentMethods":
                return data.get("paymentMethods");
            case "Commerce/Pricing":
                return data.get("pricing");
            case "User/Password/Fields":
                return data.get("passwordFields");
            case "Vod/Detail":
                JsonObject item = catalogItem(q.get("id"));
                return item == null ? error(404, "Unknown content") : simple(item, user, now);
            case "Vod/ResumeData":
            case "Vod/MediaUrls":
                JsonObject resume = resume(user, q.get("contentId"));
                if (path.equals("Vod/ResumeData")) {
                    return resume;
                }
                JsonArray urls = new JsonArray();
                for (String media : Content.split(q.get("mediaIds"), ",")) {
                    urls.add(obj("Url", "{base}/media/" + media + ".ism/manifest", "Token", token.substring(0, 8),
                            "LicenseServerUrl", "{base}/drm/licence", "ResumeData", resume));
                }
                return urls;
            case "Vod/ResumeDataList":
                List<JsonObject> resumes = new ArrayList<>();
                for (String id : Content.split(q.get("contentIds"), ",")) {
                    resumes.add(resume(user, id));
                }
                return Content.page(resumes, q);
            default:
                return user == null ? error(403, "Sign in first") : user(path, q, user, now);
        }
    }

    /** The paths about the signed-in user. */
    private JsonElement user(String path, Map<String, String> q, String user, long now) {
        JsonObject account = users.getAsJsonObject(user);
        JsonObject pins = account.getAsJsonObject("pins");
        Map<String, JsonObject> userTags = tags(user);
        Map<Long, JsonObject> userRecordings = recordings.computeIfAbsent(user, u -> new LinkedHashMap<>());
        List<Long> userRented = rented.computeIfAbsent(user, u -> new ArrayList<>());
        String pinType = String.valueOf(q.get("pinType"));
        switch (path) {
            case "User":
                JsonObject u = account.getAsJsonObject("user").deepCopy();
                u.add("PinStatus", list(obj("Type", 1, "IsEnabled", pins.has("1"), "FirstUse", !pins.has("1")),
                        obj("Type", 2, "IsEnabled", pins.has("2"), "FirstUse", !pins.has("2"))));
                return u;
            case "User/Services":
                return account.get("services");
            case "User/Services/Accept":
                for (JsonElement service : account.getAsJsonArray("services")) {
                    if (Content.split(q.get("serviceIds"), ",").contains(service.getAsJsonObject().get("ID").getAsString())) {
                        service.getAsJsonObject().addProperty("AgreementAccepted", true);
                    }
                }
                return ok(true);
            case "User/Rights":
                List<JsonObject> rights = new ArrayList<>();
                account.getAsJsonArray("rights").forEach(right -> rights.add(right.getAsJsonObject()));
                return Content.page(rights, q);
            case "User/LastViewedChannel":
                lastViewedChannel.put(user, q.get("channelId"));
                return ok(true);
            case "User/CurrentEpisodes":
                JsonArray episodes = new JsonArray();
                for (JsonObject tag : userTags.values()) {
                    JsonObject episode = catalogItem(tag.get("contentId").getAsString());
                    if (tag.get("tagType").getAsInt() == 3 && episode != null && episode.has("EpisodeNumber")) {
                        episodes.add(obj("SeriesId", episode.get("SeriesId"), "SeasonId", episode.get("SeasonId"),
                                "EpisodeId", id(episode.get("Pid").getAsString())));
                    }
                }
                return episodes;
            case "User/Rented":
                JsonArray items = new JsonArray();
                userRented.forEach(id -> items.add(simple(catalogItem(String.valueOf(id)), user, now)));
                return items;
            case "User/Tags":
                // pages of 20 from page 0
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject tag : userTags.values()) {
                    if (Content.split(q.get("tagTypes"), ",").contains(tag.get("tagType").getAsString())) {
                        JsonObject item = catalogItem(tag.get("contentId").getAsString());
                        found.add(obj("TaggedContentID", tag.get("contentId").getAsLong(),
                                "TaggedContent", item == null ? null : simple(item, user, now),
                                "ResumeValue", tag.has("value") ? number(tag.get("value").getAsString(), 0) : 0));
                    }
                }
                Map<String, String> page = new HashMap<>();
                page.put("offset", String.valueOf(number(q.get("page"), 0) * 20));
                page.put("limit", "20");
                return Content.page(found, page);
            case "User/Tags/Set":
                userTags.put(q.get("contentId") + "/" + q.get("tagType"),
                        obj("contentId", q.get("contentId"), "tagType", q.get("tagType"), "value", q.get("value")));
                return ok(true);
            case "User/Tags/Remove":
                userTags.remove(q.get("contentId") + "/" + q.get("tagType"));
                return ok(true);
            case "User/Pin/Check":
                return pins.has(pinType) && pins.get(pinType).getAsString().equals(q.get("pin"))
                        ? ok(true) : error(40, "Incorrect PIN");
            case "User/Pin/Change":
                if (pins.has(pinType) && !pins.get(pinType).getAsString().equals(q.get("currentPin"))) {
                    return error(40, "Incorrect PIN");
                }
                pins.addProperty(pinType, q.get("pin"));
                return ok(true);
            case "User/Pin/Enable":
                pins.addProperty(pinType, q.get("pin"));
                return ok(true);
            case "User/MinimumAgeRating":
                account.getAsJsonObject("user").addProperty("MinimumAgeRating", number(q.get("minimumAgeRating"), 0));
                return ok(true);
            case "User/Password/Change":
                if (!passwordIs(user, q.get("currentPassword"))) {
                    return error(3, "Invalid user name or password");
                }
                account.addProperty("password", q.get("password"));
                return ok(true);
            case "Device/Register":
                devices.put(q.get("deviceId"), obj("DeviceId", q.get("deviceId"),
                        "DeviceTypeId", number(q.get("deviceType"), 0), "Name", q.get("label"), "user", user));
                return ok(true);
            case "Device/Unregister":
                devices.remove(q.get("deviceId"));
                return ok(true);
            case "Device/Challenge":
                // the code is the id of a device the data file lists as waiting; it becomes the user's
                JsonArray waiting = data.getAsJsonArray("waitingDevices");
                for (JsonElement waits : waiting) {
                    if (waits.getAsJsonObject().get("DeviceId").getAsString().equalsIgnoreCase(String.valueOf(q.get("deviceId")))) {
                        waiting.remove(waits);
                        JsonObject paired = waits.getAsJsonObject().deepCopy();
                        paired.addProperty("user", user);
                        devices.put(paired.get("DeviceId").getAsString(), paired);
                        return ok(true);
                    }
                }
                return error(20, "No device waits to be paired with this code");
            case "Device/List":
                JsonArray registered = new JsonArray();
                for (JsonObject entry : devices.values()) {
                    if (user.equals(entry.get("user").getAsString())) {
                        JsonObject listed = entry.deepCopy();
                        listed.remove("user");
                        registered.add(listed);
                    }
                }
                return registered;
            case "Pvr/Recordings":
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject recording : userRecordings.values()) {
                    refreshState(recording, now);
                    if ("-1".equals(q.get("state")) || recording.get("State").getAsString().equals(q.get("state"))) {
                        list.add(recording);
                    }
                }
                return Content.page(list, q);
            case "Pvr/Recordings/Create":
                JsonObject schedule = content.items().get("LSC" + q.get("scheduleId"));
                if (schedule == null) {
                    return error(404, "Unknown programme");
                }
                for (JsonObject recording : userRecordings.values()) {
                    if (recording.get("ScheduleId").getAsString().equals(q.get("scheduleId"))) {
                        return list(recording);
                    }
                }
                long start = schedule.get("Start").getAsLong();
                long end = schedule.get("End").getAsLong();
                JsonObject recording = obj("ID", nextRecording, "ScheduleId", id(schedule.get("Pid").getAsString()),
                        "Type", 1, "Conflicted", false, "ParentId", "", "ChannelId", id(schedule.get("LiveChannelPid").getAsString()),
                        "ChannelReferenceId", q.get("channelEpgId"), "ProgramId", number(q.get("programId"), 0),
                        "ProgramName", schedule.get("Title"), "SeriesId", number(q.get("seriesId"), 0),
                        "StartTime", start, "EndTime", end, "Duration", end - start, "LastModified", now);
                refreshState(recording, now);
                userRecordings.put(nextRecording++, recording);
                return list(recording);
            case "Pvr/Recordings/Modify":
                JsonObject modified = userRecordings.get((long) number(q.get("recordingId"), -1));
                if (modified == null) {
                    return error(221, "The recording no longer exists");
                }
                modified.addProperty("LastModified", now);
                return list(modified);
            case "Pvr/Recordings/Cancel":
            case "Pvr/Recordings/Delete":
                JsonObject removed = userRecordings.remove((long) number(q.containsKey("key") ? q.get("key") : q.get("recordingId"), -1));
                if (removed == null) {
                    return error(221, "The recording no longer exists");
                }
                removed.addProperty("State", 0);
                return path.endsWith("Delete") ? removed : list(removed);
            case "Commerce/Purchase":
                if (!pins.has("2") || !pins.get("2").getAsString().equals(q.get("pin"))) {
                    return error(128, "Incorrect purchase PIN");
                }
                JsonObject product = catalogItem(q.get("productId"));
                if (!paid || product == null) {
                    return error(62, "The payment was not made");
                }
                userRented.add(id(product.get("Pid").getAsString()));
                account.getAsJsonArray("rights").add(obj("CatalogItemType", TYPES.indexOf(Content.prefix(product.get("Pid").getAsString())),
                        "CatalogItemId", id(product.get("Pid").getAsString()), "EndDate", now + 48 * 3600, "Quality", 1, "StatusId", 1));
                return obj("Product", simple(product, user, now));
            default:
                return null;
        }
    }

    /** Where the user left a content: the value of its watched tag (type 3), else 0. */
    private JsonObject resume(String user, String contentId) {
        JsonObject watched = user == null ? null : tags(user).get(contentId + "/3");
        return obj("MovieId", number(contentId, 0),
                "Time", watched != null && watched.has("value") ? number(watched.get("value").getAsString(), 0) : 0);
    }

    private Map<String, JsonObject> tags(String user) {
        return tags.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    /** 1 scheduled, 2 running, 4 recorded (over). */
    private static void refreshState(JsonObject recording, long now) {
        recording.addProperty("State", now < recording.get("StartTime").getAsLong() ? 1
                : now < recording.get("EndTime").getAsLong() ? 2 : 4);
    }

    /** The catalogue item (movie, series, season, episode, channel, programme) of a GVP id. */
    private JsonObject catalogItem(String id) {
        for (JsonObject item : content.items().values()) {
            String pid = item.get("Pid").getAsString();
            if (TYPES.indexOf(Content.prefix(pid)) > 0 && String.valueOf(id(pid)).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** A content item as the GVP API's SimpleItem, with the user's tags and rental. */
    private JsonObject simple(JsonObject item, String user, long now) {
        String pid = item.get("Pid").getAsString();
        String sale = item.has("CommercializationType") ? item.get("CommercializationType").getAsString().toUpperCase() : "";
        JsonArray images = new JsonArray();
        if (item.has("Images")) {
            for (Map.Entry<String, JsonElement> kind : item.getAsJsonObject("Images").entrySet()) {
                kind.getValue().getAsJsonArray().forEach(image -> images.add(obj("Url", image.getAsJsonObject().get("Url"),
                        "Type", IMAGES.indexOf(kind.getKey()))));
            }
        }
        JsonObject relations = item.has("Relations") ? item.getAsJsonObject("Relations") : new JsonObject();
        JsonArray genres = new JsonArray();
        JsonElement genrePids = relations.has("GenrePids") ? relations.get("GenrePids") : item.has("GenrePids") ? item.get("GenrePids") : new JsonArray();
        for (JsonElement genre : genrePids.getAsJsonArray()) {
            genres.add(obj("ID", id(genre.getAsString()), "Name", content.items().get(genre.getAsString()).get("Title")));
        }
        JsonArray userTags = new JsonArray();
        for (JsonObject tag : user == null ? new ArrayList<JsonObject>() : tags(user).values()) {
            if (tag.get("contentId").getAsString().equals(String.valueOf(id(pid)))) {
                userTags.add(obj("Type", tag.get("tagType").getAsInt(), "Value", !tag.has("value") || !"false".equals(tag.get("value").getAsString())));
            }
        }
        boolean own = user != null && rented.getOrDefault(user, new ArrayList<>()).contains(id(pid));
        // the item's packages (SUB pids) and the user's right (CatalogItemType 7) to one of them
        JsonArray packages = new JsonArray();
        JsonObject right = null;
        for (JsonElement sub : relations.has("ProductDependenciesPids") ? relations.getAsJsonArray("ProductDependenciesPids") : new JsonArray()) {
            packages.add(id(sub.getAsString()));
            for (JsonElement r : user == null ? new JsonArray() : users.getAsJsonObject(user).getAsJsonArray("rights")) {
                if (r.getAsJsonObject().get("CatalogItemType").getAsInt() == 7 && r.getAsJsonObject().get("CatalogItemId").getAsLong() == id(sub.getAsString())) {
                    right = r.getAsJsonObject();
                }
            }
        }
        // the app takes every item's distributor as present (its producer, else none with id 0)
        JsonArray providers = relations.has("ProviderPids") ? relations.getAsJsonArray("ProviderPids") : new JsonArray();
        JsonObject distributor = providers.size() == 0 ? obj("ID", 0) : obj("ID", id(providers.get(0).getAsString()),
                "Title", content.items().get(providers.get(0).getAsString()).get("Title"));
        JsonObject s = obj("ID", id(pid), "Type", TYPES.indexOf(Content.prefix(pid)), "OrderEpisode", item.get("EpisodeNumber"),
                "Distributor", distributor,
                "DateStart", item.get("Start"), "DateEnd", item.get("End"), "CommercializationType", Math.max(0, SALES.indexOf(sale)),
                "Images", images, "Genres", genres, "Tags", userTags, "CanAcquire", sale.equals("TVOD") && !own,
                "CanWatch", obj("StartDate", own ? now : right != null ? right.get("PurchaseStartDate") : null,
                        "ExpirationDate", own ? now + 48 * 3600 : right != null ? right.get("EndDate") : null, "PricingModel", data.getAsJsonArray("pricing").get(0)),
                "Subscriptions", packages, "AgeRating", item.has("AgeRatingPid") ? obj("ID", id(item.get("AgeRatingPid").getAsString())) : null);
        for (String key : new String[]{"Title", "Description", "ShortDescription", "Duration", "Year", "ReleaseDate", "SeriesId",
                "SeasonId", "SeasonNumber", "SeriesName", "ChildrenCount", "Medias", "LicenseEnd", "AFTDQualities"}) {
            if (item.has(key)) {
                s.add(key, item.get(key));
            }
        }
        // a series is named by its own title
        if (Content.prefix(pid).equals("SER")) {
            s.add("SeriesName", item.get("Title"));
        }
        return s;
    }
}
