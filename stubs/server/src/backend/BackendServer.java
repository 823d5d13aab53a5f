package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
    private static final List<String> TYPES = java.util.Arrays.asList("", "MOV", "SER", "SEA", "EPI", "LCH", "LSC");
    private static final List<String> SALES = java.util.Arrays.asList("", "SVOD", "TVOD", "CATCHUP");
    private static final List<String> IMAGES = java.util.Arrays.asList("", "Cover", "VideoFrame", "Icon", "Logo", "Banner",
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
    private final Map<String, Integer> heartbeats = new HashMap<>();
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

    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(port, dataFile);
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

    public void stop() {
        http.stop(0);
    }

    /** Billing stand-in: purchases answer unpaid unless a test sets them paid. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The heartbeats received with the given session token. */
    public synchronized int getHeartbeats(String token) {
        return heartbeats.getOrDefault(token, 0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            q.putAll(form(body.toString("UTF-8")));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] parts = path.toLowerCase().split("/", 7);
        Object answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/api/")) {
            answer = envelope(gvp(path.substring(5), q));
        } else if (path.startsWith("/contentapi/") && parts.length > 5) {
            answer = envelope(content.answer(path.toLowerCase().split("/", 6)[5], lower(q), false));
        } else if (path.startsWith("/rec/") && parts.length > 6) {
            answer = envelope(content.answer(parts[6], lower(q), true));
        } else if (path.endsWith("/i18n/version.json")) {
            answer = "{\"version\": " + data.getAsJsonObject("i18n").get("version") + "}";
        } else if (path.endsWith("/i18n/android/strings.xml")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (Map.Entry<String, JsonElement> s : data.getAsJsonObject("i18n").getAsJsonObject("strings").entrySet()) {
                xml.append("    <string name=\"").append(s.getKey()).append("\">").append(s.getValue().getAsString()).append("</string>\n");
            }
            answer = xml.append("</resources>\n").toString();
            type = "text/xml; charset=utf-8";
        } else if (path.endsWith("/i18n/html/mobile.json")) {
            answer = data.getAsJsonObject("i18n").get("mobile").toString();
        } else if (path.startsWith("/images/")) {
            answer = PNG;
            type = "image/png";
        } else if (path.startsWith("/media/")) {
            answer = "stand-in stream " + path;
            type = "text/plain";
        } else {
            // /drm/ (the licence server: always refused) and anything else
            status = path.startsWith("/drm/") ? 403 : 404;
            answer = status == 403 ? "licence refused" : "not found";
            type = "text/plain";
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : answer.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static Map<String, String> lower(Map<String, String> q) {
        Map<String, String> lower = new HashMap<>();
        q.forEach((k, v) -> lower.put(k.toLowerCase(), v.toLowerCase()));
        return lower;
    }

    /** The GvpResponse envelope: a JsonObject with "StatusCode" is an error, null an unknown path. */
    private static JsonObject envelope(JsonElement content) {
        if (content == null) {
            return error(404, "Unknown request");
        }
        if (content.isJsonObject() && content.getAsJsonObject().has("StatusCode")) {
            return content.getAsJsonObject();
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("StatusCode", 0);
        envelope.addProperty("StatusMessage", "");
        envelope.add("Content", content);
        return envelope;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("StatusCode", code);
        error.addProperty("StatusMessage", message);
        return error;
    }

    private static JsonPrimitive ok(boolean value) {
        return new JsonPrimitive(value);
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
                JsonObject account = users.getAsJsonObject(String.valueOf(q.get("username")));
                if (account == null || !account.get("password").getAsString().equals(q.get("password"))) {
                    return error(3, "Invalid user name or password");
                }
                return newSession(q.get("username"));
            case "Auth/SignInDevice":
                JsonObject device = devices.get(q.get("deviceId"));
                return device == null ? error(20, "Device is not registered") : newSession(device.get("user").getAsString());
            case "Auth/SignInAnonymous":
            case "Analytics/Token":
                return newSession(null);
            case "Auth/RecoverPassword":
                for (Map.Entry<String, JsonElement> u : users.entrySet()) {
                    if (u.getValue().getAsJsonObject().getAsJsonObject("user").get("Email").getAsString()
                            .equalsIgnoreCase(q.get("email"))) {
                        return ok(true);
                    }
                }
                return error(30, "Unknown e-mail address");
            case "Auth/ResetPassword":
            case "Analytics/Events":
                return ok(true);
            case "Auth/VerifyCredentials":
                return ok(users.has(q.get("username"))
                        && users.getAsJsonObject(q.get("username")).get("password").getAsString().equals(q.get("password")));
            case "Search/Suggestions":
                List<String> titles = new ArrayList<>();
                for (JsonObject item : content.items().values()) {
                    String title = item.has("Title") ? item.get("Title").getAsString() : "";
                    if (title.toLowerCase().contains(String.valueOf(q.get("query")).toLowerCase())
                            && titles.size() < Content.number(q.get("count"), 4) && !titles.contains(title)) {
                        titles.add(title);
                    }
                }
                JsonArray suggestions = new JsonArray();
                titles.forEach(suggestions::add);
                return suggestions;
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
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("Token", token);
        accessToken.addProperty("Expiration", expiration);
        return accessToken;
    }

    /** The paths that need a valid session token; user is null for an anonymous session. */
    private JsonElement session(String path, Map<String, String> q, String token, String user, long now) {
        switch (path) {
            case "Session/Login":
            case "Device/Challenge":
            case "Cast/RegisterDevice":
            case "Cast/StartSession":
                return ok(true);
            case "Session/Logout":
                sessions.remove(token);
                return ok(true);
            case "Session/RefreshToken":
                sessions.remove(token);
                return newSession(user);
            case "Session/TokenExpiry":
                return new JsonPrimitive((long) sessions.get(token)[1] * 1000);
            case "Epg/Version":
                return data.get("epgVersion");
            case "User/ChannelMap":
                JsonObject map = new JsonObject();
                map.addProperty("ID", user == null ? 0 : users.getAsJsonObject(user).get("channelMap").getAsLong());
                return map;
            case "Playback/Heartbeat":
                heartbeats.merge(token, 1, Integer::sum);
                return ok(true);
            case "Playback/RestartTvUrl":
                JsonObject url = new JsonObject();
                url.addProperty("Url", "{base}/media/restart/" + q.get("startTime") + ".ism/manifest");
                return url;
            case "Commerce/PaymentMethods":
                return data.get("paymentMethods");
            case "Commerce/Pricing":
                return data.get("pricing");
            case "User/Password/Fields":
                return data.get("passwordFields");
            case "Vod/Detail":
                JsonObject item = catalogItem(q.get("id"));
                return item == null ? error(404, "Unknown content") : simple(item, user, now);
            case "Vod/MediaUrls":
                JsonArray urls = new JsonArray();
                for (String media : Content.split(q.get("mediaIds"), ",")) {
                    JsonObject mediaUrl = new JsonObject();
                    mediaUrl.addProperty("Url", "{base}/media/" + media + ".ism/manifest");
                    mediaUrl.addProperty("Token", token.substring(0, 8));
                    mediaUrl.addProperty("LicenseServerUrl", "{base}/drm/licence");
                    JsonObject resume = new JsonObject();
                    resume.addProperty("MovieId", Content.number(q.get("contentId"), 0));
                    JsonObject watched = user == null ? null : tags(user).get(q.get("contentId") + "/3");
                    resume.addProperty("Time", watched != null && watched.has("value") ? Content.number(watched.get("value").getAsString(), 0) : 0);
                    mediaUrl.add("ResumeData", resume);
                    urls.add(mediaUrl);
                }
                return urls;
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
                JsonArray pinStatus = new JsonArray();
                for (String type : new String[]{"1", "2"}) {
                    JsonObject status = new JsonObject();
                    status.addProperty("Type", Integer.parseInt(type));
                    status.addProperty("IsEnabled", pins.has(type));
                    status.addProperty("FirstUse", !pins.has(type));
                    pinStatus.add(status);
                }
                u.add("PinStatus", pinStatus);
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
                return Content.page(objects(account.getAsJsonArray("rights")), q);
            case "User/LastViewedChannel":
                lastViewedChannel.put(user, q.get("channelId"));
                return ok(true);
            case "User/CurrentEpisodes":
                JsonArray episodes = new JsonArray();
                for (JsonObject tag : userTags.values()) {
                    JsonObject episode = catalogItem(tag.get("contentId").getAsString());
                    if (tag.get("tagType").getAsInt() == 3 && episode != null && episode.has("EpisodeNumber")) {
                        JsonObject current = new JsonObject();
                        current.add("SeriesId", episode.get("SeriesId"));
                        current.add("SeasonId", episode.get("SeasonId"));
                        current.addProperty("EpisodeId", Content.id(episode.get("Pid").getAsString()));
                        episodes.add(current);
                    }
                }
                return episodes;
            case "User/Rented":
                JsonArray items = new JsonArray();
                for (Long id : userRented) {
                    items.add(simple(catalogItem(String.valueOf(id)), user, now));
                }
                return items;
            case "User/Tags":
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject tag : userTags.values()) {
                    if (Content.split(q.get("tagTypes"), ",").contains(tag.get("tagType").getAsString())) {
                        JsonObject userTag = new JsonObject();
                        userTag.addProperty("TaggedContentID", tag.get("contentId").getAsLong());
                        JsonObject item = catalogItem(tag.get("contentId").getAsString());
                        if (item != null) {
                            userTag.add("TaggedContent", simple(item, user, now));
                        }
                        userTag.addProperty("ResumeValue", tag.has("value") ? Content.number(tag.get("value").getAsString(), 0) : 0);
                        found.add(userTag);
                    }
                }
                Map<String, String> page = new HashMap<>();
                page.put("offset", String.valueOf(Content.number(q.get("page"), 0) * 20));
                page.put("limit", "20");
                return Content.page(found, page);
            case "User/Tags/Set":
                JsonObject tag = new JsonObject();
                q.forEach((k, v) -> tag.addProperty(k, v));
                tag.remove("token");
                userTags.put(q.get("contentId") + "/" + q.get("tagType"), tag);
                return ok(true);
            case "User/Tags/Remove":
                userTags.remove(q.get("contentId") + "/" + q.get("tagType"));
                return ok(true);
            case "User/Pin/Check":
                return pins.has(pinType) && pins.get(pinType).getAsString().equals(q.get("pin"))
                        ? ok(true) : error(40, "Incorrect PIN");
            case "User/Pin/Enable":
                pins.addProperty(pinType, q.get("pin"));
                return ok(true);
            case "User/Pin/Change":
                if (pins.has(pinType) && !pins.get(pinType).getAsString().equals(q.get("currentPin"))) {
                    return error(40, "Incorrect PIN");
                }
                pins.addProperty(pinType, q.get("pin"));
                return ok(true);
            case "User/Password/Change":
                if (!account.get("password").getAsString().equals(q.get("currentPassword"))) {
                    return error(3, "Invalid user name or password");
                }
                account.addProperty("password", q.get("password"));
                return ok(true);
            case "Device/Register":
                JsonObject device = new JsonObject();
                device.addProperty("DeviceId", q.get("deviceId"));
                device.addProperty("DeviceTypeId", Content.number(q.get("deviceType"), 0));
                device.addProperty("Name", q.get("label"));
                device.addProperty("user", user);
                devices.put(q.get("deviceId"), device);
                return ok(true);
            case "Device/Unregister":
                devices.remove(q.get("deviceId"));
                return ok(true);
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
                        return Content.list(recording);
                    }
                }
                JsonObject recording = new JsonObject();
                recording.addProperty("ID", nextRecording);
                recording.addProperty("ScheduleId", Long.parseLong(q.get("scheduleId")));
                recording.addProperty("Type", 1);
                recording.addProperty("Conflicted", false);
                recording.addProperty("ParentId", "");
                recording.addProperty("ChannelId", Content.id(schedule.get("LiveChannelPid").getAsString()));
                recording.addProperty("ChannelReferenceId", q.get("channelEpgId"));
                recording.addProperty("ProgramId", Content.number(q.get("programId"), 0));
                recording.add("ProgramName", schedule.get("Title"));
                recording.addProperty("SeriesId", Content.number(q.get("seriesId"), 0));
                recording.add("StartTime", schedule.get("Start"));
                recording.add("EndTime", schedule.get("End"));
                recording.addProperty("Duration", schedule.get("End").getAsLong() - schedule.get("Start").getAsLong());
                recording.addProperty("LastModified", now);
                refreshState(recording, now);
                userRecordings.put(nextRecording++, recording);
                return Content.list(recording);
            case "Pvr/Recordings/Modify":
                JsonObject modified = userRecordings.get((long) Content.number(q.get("recordingId"), -1));
                if (modified == null) {
                    return error(221, "The recording no longer exists");
                }
                modified.addProperty("LastModified", now);
                return Content.list(modified);
            case "Pvr/Recordings/Cancel":
            case "Pvr/Recordings/Delete":
                long key = Content.number(q.containsKey("key") ? q.get("key") : q.get("recordingId"), -1);
                JsonObject removed = userRecordings.remove(key);
                if (removed == null) {
                    return error(221, "The recording no longer exists");
                }
                return path.endsWith("Delete") ? removed : Content.list(removed);
            case "Commerce/Purchase":
                if (!paid) {
                    return error(62, "The payment was not made");
                }
                JsonObject product = catalogItem(q.get("productId"));
                if (product == null) {
                    return error(404, "Unknown content");
                }
                userRented.add(Content.id(product.get("Pid").getAsString()));
                JsonObject purchase = new JsonObject();
                purchase.add("Product", simple(product, user, now));
                return purchase;
            default:
                return null;
        }
    }

    private Map<String, JsonObject> tags(String user) {
        return tags.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    /** 1 scheduled, 2 running, 4 recorded (over). */
    private static void refreshState(JsonObject recording, long now) {
        recording.addProperty("State", now < recording.get("StartTime").getAsLong() ? 1
                : now < recording.get("EndTime").getAsLong() ? 2 : 4);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** The catalogue item (movie, series, season, episode, channel, programme) of a GVP id. */
    private JsonObject catalogItem(String id) {
        for (JsonObject item : content.items().values()) {
            String pid = item.get("Pid").getAsString();
            if (TYPES.indexOf(Content.prefix(pid)) > 0 && String.valueOf(Content.id(pid)).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** A content item as the GVP API's SimpleItem, with the user's tags and rental. */
    private JsonObject simple(JsonObject item, String user, long now) {
        String pid = item.get("Pid").getAsString();
        long id = Content.id(pid);
        JsonObject s = new JsonObject();
        s.addProperty("ID", id);
        s.addProperty("Type", TYPES.indexOf(Content.prefix(pid)));
        for (String key : new String[]{"Title", "Description", "ShortDescription", "Duration", "Year", "ReleaseDate", "SeriesId",
                "SeasonId", "SeasonNumber", "SeriesName", "ChildrenCount", "Medias"}) {
            if (item.has(key)) {
                s.add(key, item.get(key));
            }
        }
        for (String[] key : new String[][]{{"EpisodeNumber", "OrderEpisode"}, {"Start", "DateStart"}, {"End", "DateEnd"}}) {
            if (item.has(key[0])) {
                s.add(key[1], item.get(key[0]));
            }
        }
        String sale = item.has("CommercializationType") ? item.get("CommercializationType").getAsString().toUpperCase() : "";
        s.addProperty("CommercializationType", Math.max(0, SALES.indexOf(sale)));
        JsonArray images = new JsonArray();
        if (item.has("Images")) {
            for (Map.Entry<String, JsonElement> kind : item.getAsJsonObject("Images").entrySet()) {
                for (JsonElement image : kind.getValue().getAsJsonArray()) {
                    JsonObject i = new JsonObject();
                    i.add("Url", image.getAsJsonObject().get("Url"));
                    i.addProperty("Type", IMAGES.indexOf(kind.getKey()));
                    images.add(i);
                }
            }
        }
        s.add("Images", images);
        JsonArray genres = new JsonArray();
        JsonArray genrePids = item.has("Relations") && item.getAsJsonObject("Relations").has("GenrePids")
                ? item.getAsJsonObject("Relations").getAsJsonArray("GenrePids") : item.getAsJsonArray("GenrePids");
        for (JsonObject genre : Content.byPids(content.items(), genrePids == null ? "" : String.join(",", strings(genrePids)))) {
            JsonObject g = new JsonObject();
            g.addProperty("ID", Content.id(genre.get("Pid").getAsString()));
            g.add("Name", genre.get("Title"));
            genres.add(g);
        }
        s.add("Genres", genres);
        JsonArray userTags = new JsonArray();
        for (JsonObject tag : user == null ? new ArrayList<JsonObject>() : new ArrayList<>(tags(user).values())) {
            if (tag.get("contentId").getAsString().equals(String.valueOf(id))) {
                JsonObject t = new JsonObject();
                t.addProperty("Type", tag.get("tagType").getAsInt());
                t.addProperty("Value", !"false".equals(tag.has("value") ? tag.get("value").getAsString() : ""));
                userTags.add(t);
            }
        }
        s.add("Tags", userTags);
        boolean own = user != null && rented.getOrDefault(user, new ArrayList<>()).contains(id);
        s.addProperty("CanAcquire", sale.equals("TVOD") && !own);
        if (own) {
            JsonObject canWatch = new JsonObject();
            canWatch.addProperty("StartDate", now);
            canWatch.addProperty("ExpirationDate", now + 48 * 3600);
            canWatch.add("PricingModel", data.getAsJsonArray("pricing").get(0));
            s.add("CanWatch", canWatch);
        }
        return s;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsString()));
        return list;
    }
}
