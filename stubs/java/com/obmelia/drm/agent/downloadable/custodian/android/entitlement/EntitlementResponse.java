package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Stand-in for the DRM agent's licence response holder.
 */
public class EntitlementResponse {

    /** The stand-in agent installs no licence, so the answer is not kept. */
    public void setEntitlementResponseData(byte[] data) {
    }
}
