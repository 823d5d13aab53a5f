package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK properties (shrunk name r): kept in memory only.
 */
public final class r {

    private static final r instance = new r();
    private final Map<String, String> properties = new HashMap<>();

    public static r a() {
        return instance;
    }

    public synchronized String a(String key) {
        return properties.get(key);
    }

    public synchronized void a(String key, String value) {
        properties.put(key, value);
    }

    /** Nothing is saved, so there is nothing to load. */
    public void b(Context context) {
    }
}
