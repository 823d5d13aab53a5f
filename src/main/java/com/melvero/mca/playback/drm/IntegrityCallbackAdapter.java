/*
 * Adapts the Custodian's integrity-check callback to IntegrityResultListener: a receives the check
 * result and forwards only its isSecureDevice flag.
 */
package com.melvero.mca.playback.drm;

import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;

final class IntegrityCallbackAdapter implements DeviceIntegrityCheckAsyncCallback {

    final DrmManager drm;
    private final IntegrityResultListener callback;

    IntegrityCallbackAdapter(DrmManager drmManager, IntegrityResultListener callback) {
        this.drm = drmManager;
        this.callback = callback;
    }

    @Override
    public final void a(DeviceIntegrityCheckResult deviceIntegrityCheckResult) {
        if(callback!=null){
            // With a null listener the result is discarded, and no DrmInitCallback fires for that
            // attempt.
            callback.onIntegrityResult(deviceIntegrityCheckResult.isSecureDevice());
        }
    }
}
