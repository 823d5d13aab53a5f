package com.melvero.mca.playback.drm;

/**
 * SecureCheckCallback maps this result to a status code.
 */
public interface IntegrityResultListener {

    /**
     * Called with the result of the device integrity check.
     *
     * @param isSecureDevice secureCheck.
     */
    void onIntegrityResult(boolean isSecureDevice);
}
