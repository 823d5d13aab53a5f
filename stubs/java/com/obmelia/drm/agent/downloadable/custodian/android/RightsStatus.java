package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's rights states.
 */
public enum RightsStatus {
    VALID, NO_RIGHTS
}
