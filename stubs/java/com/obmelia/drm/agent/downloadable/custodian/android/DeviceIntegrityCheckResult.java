package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's integrity check result.
 */
public class DeviceIntegrityCheckResult {

    private final boolean secureDevice;

    /** error is set when the check itself failed; secureDevice is then false. */
    public DeviceIntegrityCheckResult(CustodianError error, boolean secureDevice) {
        this.secureDevice = secureDevice;
    }

    public boolean isSecureDevice() {
        return secureDevice;
    }
}
