/*
 * Finishes DrmManager's initialization once the integrity check reports back. An insecure device
 * releases the Custodian and reports -1001. A secure one reports, through notifyResult, the
 * personalization result captured before the check, giving 0 or -1.
 */
package com.melvero.mca.playback.drm;

final class SecureCheckCallback implements  IntegrityResultListener{

    final DrmManager drm;
    private final boolean checkRequested, performedCheck;
    private final DrmInitCallback callback;

    SecureCheckCallback(DrmManager drmManager, boolean checkRequested, DrmInitCallback callback, boolean performedCheck) {

        this.drm = drmManager;
        this.checkRequested = checkRequested;
        this.callback = callback;
        this.performedCheck = performedCheck;
    }

    @Override
    public void onIntegrityResult(boolean isSecureDevice) {
        new StringBuilder("[initDRMAsync.checkSecure] secure=").append(isSecureDevice).append(" (checked = ").append(checkRequested).append(")");
        if (!isSecureDevice) {
            DrmInitializer.releaseCustodian();
            // Writes status directly instead of going through notifyResult, because -1001 is
            // outside notifyResult's 0/-1 mapping.
            drm.status = -1001;
            if (callback != null) {
                callback.onResult(-1001);
            }
        } else {
            drm.notifyResult(performedCheck, callback);
        }
    }
}
