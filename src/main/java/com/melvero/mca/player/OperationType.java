package com.melvero.mca.player;

/**
 * Operations PlaybackController runs for the controller.
 */
enum OperationType {
    DOWNLOAD_SRT, DRM_INIT, DRM_PREPARE, DRM_RELEASE, STOP
}
