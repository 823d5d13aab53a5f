package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's rights information about the open content.
 */
public class ContentInfo {

    public final String mLicenseAcquisitionURL;
    public final long mRightsEndTime = 0;
    public final boolean mRightsExpireAfterFirstUse = false;
    public final RightsStatus mRightsStatus;

    ContentInfo(String licenseAcquisitionUrl, RightsStatus rightsStatus) {
        this.mLicenseAcquisitionURL = licenseAcquisitionUrl;
        this.mRightsStatus = rightsStatus;
    }
}
