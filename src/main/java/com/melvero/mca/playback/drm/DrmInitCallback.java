/*
 * Receives DrmManager's init result code: 0 for success, -1 for failure, -1000 for a rooted device
 * and -1001 for a failed integrity check.
 */
package com.melvero.mca.playback.drm;

public interface DrmInitCallback {

    void onResult(int result);
}
