package com.obmelia.drm.agent.downloadable.custodian.android;

import android.content.Context;

/**
 * Stand-in for the DRM agent's integrity check callback; the app implements a(result).
 */
public interface DeviceIntegrityCheckAsyncCallback {

    void a(DeviceIntegrityCheckResult result);

    default void operationComplete(Context context, DeviceIntegrityCheckResult result) {
        a(result);
    }
}
