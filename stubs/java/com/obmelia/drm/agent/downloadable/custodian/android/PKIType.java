package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's kinds of device keys and certificates.
 */
public enum PKIType {
    PLAYREADY_MODEL_CERTIFICATE, PLAYREADY_MODEL_PRIVATE_KEY, WIDEVINE_KEY_BOX
}
