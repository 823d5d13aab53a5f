package com.appsflyer;

/**
 * Stand-in for the AppsFlyer SDK's record of public API calls (shrunk name bj): records nothing.
 */
public final class bj {

    private static final bj instance = new bj();

    public static bj a() {
        return instance;
    }

    public void a(String method, String... args) {
    }
}
