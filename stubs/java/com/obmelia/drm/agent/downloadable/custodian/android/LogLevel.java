package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's log levels (the stand-in logs nothing).
 */
public enum LogLevel {
    NONE
}
