package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Stand-in for the DRM agent's device provisioning callback type.
 */
public interface ProvisioningAsyncCallback {
}
