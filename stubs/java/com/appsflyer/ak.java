package com.appsflyer;

/**
 * Stand-in for the AppsFlyer SDK's dev key holder (shrunk name ak); the key lives in r.
 */
public final class ak {

    private ak() {
    }

    public static void a(String devKey) {
        r.a().a("AppsFlyerKey", devKey);
    }
}
