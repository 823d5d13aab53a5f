package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;

/**
 * Stand-in for the DRM agent's holder of the handoff delegates that its native side calls. The
 * stand-in has no native side, so nothing reads them.
 */
public class NativeEntitlementHandoffDelegate {

    public NativeEntitlementHandoffDelegate(CustodianComponent component) {
    }

    public void setWidevineEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
    }

    public void setPlayReadyEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
    }

    public void setAes128EntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
    }
}
