package com.melvero.mca.gvpclient.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.type.SortOrder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for request parameters: lists joined with commas, pids ("LCH12") turned into ids (12)
 * and back, maps rendered as query strings, and the current server time.
 */
public final class ParamUtils {

    private static final String TAG = "ParamUtils";
    private static final String SEPARATOR = ",";

    private ParamUtils() {
    }

    // ---- time

    /**
     * Server time in milliseconds.
     */
    public static long getCurrentTime() {
        return GVPConfiguration.getServerTimeMillis();
    }

    public static long getCurrentTimeMillis() {
        return getCurrentTime();
    }

    public static long currentTimeMillis() {
        return getCurrentTime();
    }

    // ---- device and logging

    /**
     * A large or bigger screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Logged only while debug logging is on (DateUtils.debugLogEnabled).
     */
    public static void logDebug(String message) {
        if (DateUtils.debugLogEnabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * Logs the body of an answer that could not be handled.
     */
    public static void handleFailedResponse(String body) {
        logDebug("[failed response] " + body);
    }

    // ---- joining

    /**
     * Comma-joined string forms; "" for null.
     */
    public static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public static String join(String[] values) {
        return joinWith(values, SEPARATOR);
    }

    public static String joinWith(String[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public static String joinValues(String[] values) {
        return join(values);
    }

    public static String joinValues(String[] values, String separator) {
        return joinWith(values, separator);
    }

    public static String joinIds(List<Long> ids) {
        return join(ids);
    }

    /**
     * Fields of an orderBy parameter, in priority order.
     */
    public static String joinOrderBy(String[] fields) {
        return join(fields);
    }

    /**
     * Comma-joined, in ascending order when sorted is set, so that equal sets give equal text.
     */
    public static String joinValues(List<String> values, boolean sorted) {
        if (values == null) {
            return "";
        }
        List<String> copy = new ArrayList<String>(values);
        if (sorted) {
            Collections.sort(copy);
        }
        return join(copy);
    }

    public static String joinList(List<String> values, boolean sorted) {
        return joinValues(values, sorted);
    }

    /**
     * The ids as pids with the given prefix, e.g. 12 and "LCH" give "LCH12"; ascending when
     * sorted is set.
     */
    public static List<String> joinPids(List<Long> ids, boolean sorted, String prefix) {
        List<Long> copy = new ArrayList<Long>();
        if (ids != null) {
            copy.addAll(ids);
        }
        if (sorted) {
            Collections.sort(copy);
        }
        List<String> pids = new ArrayList<String>(copy.size());
        for (Long id : copy) {
            pids.add(prefix + id);
        }
        return pids;
    }

    public static List<String> joinValues(List<Long> ids, boolean sorted, String prefix) {
        return joinPids(ids, sorted, prefix);
    }

    /**
     * The pids of joinPids, comma-joined.
     */
    public static String joinValues(List<Long> ids, String prefix, boolean sorted) {
        return join(joinPids(ids, sorted, prefix));
    }

    /**
     * The sort key followed by its direction, e.g. "PublicationDate desc".
     */
    public static String buildSortParam(ItaasSortType sort, SortOrder order) {
        return sort.value() + " " + order.value();
    }

    // ---- parsing

    public static String firstValue(List<String> values) {
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }

    /**
     * -1 for text that is not a number.
     */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * The number after a pid's letter prefix: "LCH12" gives 12, "12" gives 12. Null, empty or
     * non-numeric text gives -1.
     */
    public static long parseId(String pid) {
        if (pid == null) {
            return -1;
        }
        int start = 0;
        while (start < pid.length() && Character.isLetter(pid.charAt(start))) {
            start++;
        }
        return start < pid.length() ? parseLong(pid.substring(start)) : -1;
    }

    public static long toId(String pid) {
        return parseId(pid);
    }

    /**
     * parseId of each pid; an empty list for null.
     */
    public static List<Long> parseIds(List<String> pids) {
        List<Long> ids = new ArrayList<Long>();
        if (pids != null) {
            for (String pid : pids) {
                ids.add(parseId(pid));
            }
        }
        return ids;
    }

    public static List<Long> toIds(List<String> pids) {
        return parseIds(pids);
    }

    /**
     * The ids of a comma-joined list, e.g. "3,5" gives [3, 5]; empty entries are skipped.
     */
    public static List<Long> parseIdList(String list) {
        List<Long> ids = new ArrayList<Long>();
        if (list != null) {
            for (String part : list.split(SEPARATOR)) {
                if (!part.trim().isEmpty()) {
                    ids.add(parseId(part.trim()));
                }
            }
        }
        return ids;
    }

    // ---- maps

    /**
     * "k1=v1&k2=v2" in key order with URL-encoded values; a null value gives just the key.
     */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey());
            if (e.getValue() != null) {
                sb.append('=').append(UrlUtils.encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    /**
     * The OAuth 1.0 normalized parameters: each key and value percent-encoded, sorted, joined with
     * '&', and the whole percent-encoded again for the signature base string.
     */
    public static String toParameterString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(percentEncode(e.getKey())).append('=').append(percentEncode(e.getValue()));
        }
        return percentEncode(sb.toString());
    }

    /**
     * The OAuth Authorization header for the oauth_* entries: OAuth k1="v1", k2="v2".
     */
    public static String toHeaderString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("OAuth ");
        boolean first = true;
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getKey().startsWith("oauth_")) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(e.getKey()).append("=\"").append(percentEncode(e.getValue())).append('"');
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * RFC 3986 encoding: spaces as %20, and '~' left as it is.
     */
    private static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
