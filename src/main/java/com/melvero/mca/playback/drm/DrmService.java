package com.melvero.mca.playback.drm;

import android.content.Context;

/**
 * Implemented by DrmManager. The codes from getStatus match those passed to DrmInitCallback.
 */
public interface DrmService {

    /**
     * Get drm status
     * @return the current drm status code
     */
    int getStatus();

    /**
     * Initializes drm with the given root and integrity checks.
     * @param context
     * @param checkRoot
     * @param checkIntegrity
     * @param callback
     */
    void initDrmWithChecks(Context context, boolean checkRoot, boolean checkIntegrity, DrmInitCallback callback) ;

    /**
     * Initializes drm with the current root and integrity check settings.
     * @param context
     * @param callback
     */
    void initDrmAsync(Context context, DrmInitCallback callback);

    /**
     * Release drm
     */
    void releaseDrm();
}
