package com.melvero.mca.playback.drm;

/**
 * Codes: 0 ok, -1 init failed, -1000 rooted, -1001 insecure device.
 */
public interface ResultCallback2 {

    void onResult(int result);
}
