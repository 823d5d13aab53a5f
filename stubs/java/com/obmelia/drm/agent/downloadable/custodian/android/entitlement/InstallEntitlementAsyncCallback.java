package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Stand-in for the DRM agent's callback of an asynchronous licence installation.
 */
public interface InstallEntitlementAsyncCallback {

    void operationComplete(InstallEntitlementAsyncResult result);

    final class InstallEntitlementAsyncResult {

        public final boolean success;
        public final CustodianError error;

        public InstallEntitlementAsyncResult(boolean success, CustodianError error) {
            this.success = success;
            this.error = error;
        }
    }
}
