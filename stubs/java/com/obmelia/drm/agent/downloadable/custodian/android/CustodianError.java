package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Stand-in for the DRM agent's result codes.
 */
public enum CustodianError {
    SUCCESS, GENERAL_DRM_ERROR, INVALID_STATE, IO_ERROR, NOT_FOUND, NOT_IMPLEMENTED, UNTRUSTED_TIME
}
