package com.obmelia.drm.agent.downloadable.custodian.android;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * Stand-in for the DRM agent's entry point. It keeps no keys and has no native agent: the players it
 * creates refuse every licence, and the device integrity check runs through the project's
 * StaticCustodianContextDelegate and reports what this device is.
 */
public final class Custodian {

    /** The component that asks an entitlement handoff delegate for a licence. */
    public interface CustodianComponent {
    }

    public static final class Initialization {

        /** The stand-in reads neither the signature nor the keys. */
        public Initialization(Context context, byte[] signature, Map<PKIType, byte[]> keys, DRMTechnology technology) {
        }
    }

    private static Initialization initialization;

    private Custodian() {
    }

    public static synchronized boolean isInitialized() {
        return initialization != null;
    }

    public static synchronized void initializeCustodian(Initialization init) {
        initialization = init;
    }

    public static synchronized void releaseCustodian() {
        initialization = null;
    }

    public static void setLogLevel(LogLevel level) {
    }

    public static CustodianPlayer createCustodianPlayerInstance() {
        return new CustodianPlayer();
    }

    public static String getVersionString() {
        return StaticCustodianContextDelegate.getVersionString();
    }

    public static Future<DeviceIntegrityCheckResult> performDeviceIntegrityCheckAsync(Context context,
            DeviceIntegrityCheckAsyncCallback callback) {
        return new StaticCustodianContextDelegate(initialization).performDeviceIntegrityCheckAsync(context, callback);
    }
}
