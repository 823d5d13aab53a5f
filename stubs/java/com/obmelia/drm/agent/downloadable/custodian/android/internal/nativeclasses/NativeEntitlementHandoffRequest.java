package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * Stand-in for the DRM agent's licence request that its native side fills in. The stand-in has no
 * native side, so it stays empty.
 */
public class NativeEntitlementHandoffRequest {

    public String getURL() {
        return null;
    }

    public byte[] getEntitlementRequestData() {
        return null;
    }
}
