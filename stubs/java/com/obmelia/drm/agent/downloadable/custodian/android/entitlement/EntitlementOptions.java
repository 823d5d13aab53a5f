package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Stand-in for the DRM agent's licence request options.
 */
public class EntitlementOptions {

    private String playReadyCustomData;
    private String playReadyLicenseAcquisitionUrl;

    public void setPlayReadyCustomData(String customData) {
        this.playReadyCustomData = customData;
    }

    public void setPlayReadyLicenseAcquisitionURL(String url) {
        this.playReadyLicenseAcquisitionUrl = url;
    }

    public String getPlayReadyCustomData() {
        return playReadyCustomData;
    }

    public String getPlayReadyLicenseAcquisitionURL() {
        return playReadyLicenseAcquisitionUrl;
    }
}
