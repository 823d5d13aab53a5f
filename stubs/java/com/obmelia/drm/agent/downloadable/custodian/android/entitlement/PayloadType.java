package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Stand-in for the DRM agent's licence payload kinds.
 */
public enum PayloadType {
    PLAYREADY_WEB_INITIATOR
}
