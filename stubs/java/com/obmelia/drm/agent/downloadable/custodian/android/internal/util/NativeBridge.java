package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Stand-in for the DRM agent's bridge to its native library: result codes and version.
 */
public final class NativeBridge {

    private NativeBridge() {
    }

    /** Native result codes are the CustodianError ordinals; anything else is a general error. */
    public static CustodianError toCustodianError(int code) {
        CustodianError[] errors = CustodianError.values();
        return code >= 0 && code < errors.length ? errors[code] : CustodianError.GENERAL_DRM_ERROR;
    }

    public static VersionInfo getVersionInfo() {
        return new VersionInfo("stand-in", "0", "0");
    }

    public static final class VersionInfo {

        public final String version;
        public final String build;
        public final String revision;

        VersionInfo(String version, String build, String revision) {
            this.version = version;
            this.build = build;
            this.revision = revision;
        }
    }
}
