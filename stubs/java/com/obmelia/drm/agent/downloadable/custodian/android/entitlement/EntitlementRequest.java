package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Stand-in for the DRM agent's licence request: where to send it and its body.
 */
public class EntitlementRequest {

    private final String serverUrl;
    private final byte[] data;

    public EntitlementRequest(String serverUrl, byte[] data) {
        this.serverUrl = serverUrl;
        this.data = data;
    }

    public String getServerURL() {
        return serverUrl;
    }

    public byte[] getEntitlementRequestData() {
        return data;
    }
}
