package com.melvero.mca.drm;

/**
 * Which kinds of stream the video analytics follow.
 */
public enum MonitoringMode {
    DISABLED, ONLY_LIVE, ONLY_VOD, VOD_AND_LIVE
}
