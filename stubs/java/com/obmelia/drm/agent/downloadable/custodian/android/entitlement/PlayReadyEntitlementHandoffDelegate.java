package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Stand-in for the DRM agent's PlayReady licence handoff: the agent hands it a request to send to
 * the licence server and a response to fill.
 */
public interface PlayReadyEntitlementHandoffDelegate extends EntitlementHandoffDelegate {

    CustodianError acquireRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response);

    CustodianError acquireRootLicense(CustodianComponent component, EntitlementRequest request,
            EntitlementResponse response);

    void cancelEntitlementRequest(CustodianComponent component);
}
