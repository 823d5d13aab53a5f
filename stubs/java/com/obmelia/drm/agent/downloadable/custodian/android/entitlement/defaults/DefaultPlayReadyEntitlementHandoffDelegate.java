package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;

/**
 * Stand-in for the DRM agent's built-in PlayReady handoff delegate (the stand-in agent sends nothing itself).
 */
public class DefaultPlayReadyEntitlementHandoffDelegate implements EntitlementHandoffDelegate {
}
