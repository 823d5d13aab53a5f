/*
 * Static helpers for building URL parts: one form-encodes a value as UTF-8, and the other flattens
 * several lists into a single comma-separated string.
 */
package com.melvero.mca.gvpclient.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * UTF-8 form encoding; "" for null.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding turns spaces into '+' and escapes reserved characters, so "a b&c"
            // becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this fallback to the raw value is
            // not reached in practice.
            return value;
        }
    }

    /**
     * The elements of all the lists, comma-joined in order; null lists are skipped.
     */
    public static String join(List[] lists) {
        StringBuilder sb = new StringBuilder();
        for (List list : lists) {
            if (list != null) {
                for (Object value : list) {
                    // Commas separate elements across all the lists, so [1, 2] and [3] give
                    // "1,2,3"; an empty first element adds no comma before the next one.
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }
}
