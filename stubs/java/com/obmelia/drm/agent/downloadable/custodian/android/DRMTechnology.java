package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the DRM agent's DRM technologies.
 */
public enum DRMTechnology {
    PLAYREADY, WIDEVINE;

    public static final List<DRMTechnology> ALL_AVAILABLE_DRM_TECHNOLOGIES =
            Collections.unmodifiableList(Arrays.asList(values()));
}
