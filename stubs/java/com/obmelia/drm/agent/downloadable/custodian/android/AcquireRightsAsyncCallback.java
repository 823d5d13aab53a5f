package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's callback of CustodianPlayer.acquireRightsAsync: told the outcome,
 * SUCCESS or the error.
 */
public interface AcquireRightsAsyncCallback {

    void operationComplete(CustodianError error);
}
