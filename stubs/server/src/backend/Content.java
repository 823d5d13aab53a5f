/*
 * Serves canned answers to content-API paths from one JSON data object, handled as this stub's own
 * data rather than as proof of how the real service behaves. items() rebuilds the whole catalogue
 * on every call: the data file's items, keyed by Pid, plus LSC programmes generated from each
 * channel's schedule rows, timed from the start of the current hour. answer() then picks a path
 * and chains filter, ordered, search, related or schedules into page, and gives null for a path it
 * does not know.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the content API and the recommendation service: the catalogue items of the data
 * file (keyed by pid, e.g. MOV101) and the programmes (LSC) computed around the current time from
 * the data file's schedule offsets. Parameters arrive lowercased, as the app sends them.
 */
final class Content {

    private static final String[] RELATIONS = {"MediaPids", "media", "ActorPids", "actor", "DirectorPids", "director",
            "SubtitlePids", "subtitle"};

    private final JsonObject data;

    Content(JsonObject data) {
        this.data = data;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String prefix(String pid) {
        return pid.replaceAll("[0-9].*", "");
    }

    static long id(String pid) {
        String digits = pid.replaceAll("^[A-Za-z]+", "");
        return digits.isEmpty() ? -1 : Long.parseLong(digits);
    }

    /** A JSON object of key/value pairs; a null value leaves its key out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) {
                o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                        ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                        : new JsonPrimitive(v.toString()));
            }
        }
        return o;
    }

    /** Every item by upper-case pid: the data file's, then each channel's programmes. */
    Map<String, JsonObject> items() {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            all.put(e.getAsJsonObject().get("Pid").getAsString(), e.getAsJsonObject());
        }
        long hour = now() / 3600 * 3600;
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("schedules").entrySet()) {
            JsonObject lch = all.get(channel.getKey());
            int index = 0;
            for (JsonElement row : channel.getValue().getAsJsonArray()) {
                // [start offset from this hour in minutes, length in minutes, title, genre, programme type]
                JsonArray r = row.getAsJsonArray();
                long id = id(channel.getKey()) * 100 + index++;
                long start = hour + r.get(0).getAsLong() * 60;
                all.put("LSC" + id, obj("Pid", "LSC" + id, "Title", r.get(2), "Start", start,
                        "End", start + r.get(1).getAsLong() * 60, "LiveChannelPid", channel.getKey(),
                        "ChannelId", String.valueOf(id(channel.getKey())), "ChannelName", lch.get("Title"),
                        "LiveProgramPid", "LPR" + id, "EpgNetworkDvr", lch.get("Dvr"), "GenrePids", list(r.get(3)),
                        "Images", obj("VideoFrame", list(obj("Url", "{base}/images/lsc" + id + ".png", "Type", 2))),
                        "Attributes", obj("ca_programtypeid", list(r.get(4))), "Parents", lch.get("Parents")));
            }
        }
        return all;
    }

    /** The answer to a content API path, or null for an unknown path. */
    JsonElement answer(String path, Map<String, String> q, boolean recommendation) {
        Map<String, JsonObject> all = items();
        if (path.equals("contents/all")) {
            return page(filter(all.values(), q), q);
        }
        if (path.equals("contents")) {
            return list(byPids(all, q.get("pids")));
        }
        if (path.equals("contents/children")) {
            JsonArray pages = new JsonArray();
            for (String pid : split(q.get("pids"), ",")) {
                JsonObject page = page(filter(children(all, pid), q), q);
                page.addProperty("Pid", pid.toUpperCase());
                pages.add(page);
            }
            return pages;
        }
        if (path.matches("content/[a-z]+[0-9]+/children")) {
            return page(ordered(filter(children(all, path.split("/")[1]), q), q), q);
        }
        if (path.equals("search")) {
            // a recommendation search without paging is the autocomplete
            if (recommendation && !q.containsKey("offset")) {
                JsonArray hits = new JsonArray();
                titles(search(q), 10).forEach(title -> hits.add(obj("Hit", title)));
                return obj("Hits", hits);
            }
            return page(ordered(search(q), q), q);
        }
        if (path.equals("relatedcontents")) {
            return page(related(all, q), q);
        }
        if (path.equals("pagedschedules")) {
            return page(schedules(all, q), q);
        }
        return null;
    }

    /** The items whose title holds the term; recommendation px_filter 0 all, 1 VoD, 2 live and coming, 3 last 7 days. */
    List<JsonObject> search(Map<String, String> q) {
        int filter = number(q.get("px_filter"), 0);
        Map<String, String> types = new LinkedHashMap<>(q);
        types.putIfAbsent("contenttypes", filter == 0 ? "mov,ser,epi,lsc" : filter == 1 ? "mov,ser,epi" : "lsc");
        String term = q.containsKey("term") ? q.get("term").toLowerCase() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : filter(items().values(), types)) {
            if (item.get("Title").getAsString().toLowerCase().contains(term)
                    && (filter < 2 || (filter == 2) == (item.get("End").getAsLong() > now()))) {
                found.add(item);
            }
        }
        return found;
    }

    /** The distinct titles of the items, at most max. */
    static JsonArray titles(List<JsonObject> items, int max) {
        JsonArray titles = new JsonArray();
        for (JsonObject item : items) {
            if (!titles.contains(item.get("Title")) && titles.size() < max) {
                titles.add(item.get("Title"));
            }
        }
        return titles;
    }

    static List<JsonObject> byPids(Map<String, JsonObject> all, String pids) {
        List<JsonObject> found = new ArrayList<>();
        for (String pid : split(pids, ",")) {
            if (all.containsKey(pid.toUpperCase())) {
                found.add(all.get(pid.toUpperCase()));
            }
        }
        return found;
    }

    /** The items sorted by the asked orderby field, "-" first for descending. */
    private static List<JsonObject> ordered(List<JsonObject> items, Map<String, String> q) {
        if (q.containsKey("orderby")) {
            String field = q.get("orderby").replace("-", "");
            Comparator<JsonObject> by = Comparator.comparing(item -> item.keySet().stream()
                    .filter(field::equalsIgnoreCase).map(k -> item.get(k).getAsString()).findFirst().orElse(""));
            items.sort(q.get("orderby").startsWith("-") ? by.reversed() : by);
        }
        return items;
    }

    /** The items that name the parent in their (server-only) "Parents". */
    private static List<JsonObject> children(Map<String, JsonObject> all, String parent) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all.values()) {
            if (item.has("Parents") && item.get("Parents").toString().contains('"' + parent.toUpperCase() + '"')) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Keeps the items of the asked content types whose attributes hold one of the asked values of
     * every ca_ filter ("a|b"); an item without the attribute passes unless the filter asks for true.
     */
    private static List<JsonObject> filter(Collection<JsonObject> items, Map<String, String> q) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            boolean pass = !q.containsKey("contenttypes") || split(q.get("contenttypes"), ",")
                    .contains(prefix(item.get("Pid").getAsString()).toLowerCase());
            for (Map.Entry<String, String> f : q.entrySet()) {
                if (pass && f.getKey().startsWith("ca_")) {
                    List<String> want = split(f.getValue(), "\\|");
                    List<String> have = attribute(item, f.getKey());
                    pass = have == null ? !want.contains("true") : !Collections.disjoint(have, want);
                }
            }
            if (pass) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static List<String> attribute(JsonObject item, String name) {
        if (item.has("Attributes")) {
            for (Map.Entry<String, JsonElement> a : item.getAsJsonObject("Attributes").entrySet()) {
                if (a.getKey().equalsIgnoreCase(name)) {
                    List<String> values = new ArrayList<>();
                    a.getValue().getAsJsonArray().forEach(v -> values.add(v.getAsString().toLowerCase()));
                    return values;
                }
            }
        }
        // a catalogue item's commercialization type answers the ca_commercializationtype filter
        if (name.equals("ca_commercializationtype") && item.has("CommercializationType")) {
            return Collections.singletonList(item.get("CommercializationType").getAsString().toLowerCase());
        }
        return null;
    }

    private static List<JsonObject> related(Map<String, JsonObject> all, Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        List<String> types = split(q.get("relationtypes"), ",");
        for (JsonObject source : byPids(all, q.get("sourcepids"))) {
            JsonObject relations = source.has("Relations") ? source.getAsJsonObject("Relations") : new JsonObject();
            for (int i = 0; i < RELATIONS.length; i += 2) {
                if (relations.has(RELATIONS[i]) && (types.isEmpty() || types.contains(RELATIONS[i + 1]))) {
                    for (JsonElement pid : relations.getAsJsonArray(RELATIONS[i])) {
                        found.add(obj("SourcePid", source.get("Pid"), "RelationType", RELATIONS[i + 1],
                                "Content", all.get(pid.getAsString())));
                    }
                }
            }
        }
        return found;
    }

    /** The programmes of the asked channels that overlap [starttime, endtime], by start. */
    private static List<JsonObject> schedules(Map<String, JsonObject> all, Map<String, String> q) {
        List<String> channels = split(q.get("livechannelpids"), ",");
        long from = seconds(q.get("starttime"), 0);
        long to = seconds(q.get("endtime"), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all.values()) {
            if (item.has("LiveChannelPid") && channels.contains(item.get("LiveChannelPid").getAsString().toLowerCase())
                    && item.get("End").getAsLong() > from && item.get("Start").getAsLong() < to) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong(s -> s.get("Start").getAsLong()));
        return found;
    }

    /** Seconds from a time given in seconds or milliseconds. */
    private static long seconds(String value, long otherwise) {
        if (value == null || !value.matches("-?[0-9]+")) {
            return otherwise;
        }
        long time = Long.parseLong(value);
        return time > 100000000000L ? time / 1000 : time;
    }

    /** A page {Count, Offset, Limit, List} of offset/limit; no limit or 0 gives 50 items. */
    static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int offset = Math.min(number(q.get("offset"), 0), items.size());
        int limit = number(q.get("limit"), 0) > 0 ? number(q.get("limit"), 0) : 50;
        return obj("Count", items.size(), "Offset", offset, "Limit", limit,
                "List", list(items.subList(offset, Math.min(offset + limit, items.size()))));
    }

    static int number(String value, int otherwise) {
        return value != null && value.matches("-?[0-9]+") ? Integer.parseInt(value) : otherwise;
    }

    static List<String> split(String value, String separator) {
        return value == null || value.isEmpty() ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(value.toLowerCase().split(separator)));
    }

    static JsonArray list(JsonElement... elements) {
        return list(Arrays.asList(elements));
    }

    static JsonArray list(List<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }
}
