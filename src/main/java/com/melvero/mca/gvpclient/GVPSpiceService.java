package com.melvero.mca.gvpclient;

import android.content.pm.PackageManager;

import okhttp3.OkHttpClient;

/**
 * The service GVPClient starts its spice manager on. It records the app version for the web view
 * user agent.
 */
public class GVPSpiceService extends BaseGVPSpiceService {

    private static String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
    }

    /**
     * The shared client, for requests run outside the service.
     */
    public static OkHttpClient getRequestFactory() {
        return getOkHttpClient();
    }

    /**
     * Null until the service has been created.
     */
    public static String getVersionName() {
        return versionName;
    }
}
