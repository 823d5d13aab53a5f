package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 * Stand-in for the DRM agent's base type of the delegates that fetch licences for it.
 */
public interface EntitlementHandoffDelegate {
}
