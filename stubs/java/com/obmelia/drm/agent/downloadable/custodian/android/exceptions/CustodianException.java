package com.obmelia.drm.agent.downloadable.custodian.android.exceptions;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Stand-in for the DRM agent's exception, carrying its result code.
 */
public class CustodianException extends RuntimeException {

    private final CustodianError error;

    public CustodianException(String message, CustodianError error) {
        this(message, error, null);
    }

    public CustodianException(String message, CustodianError error, Throwable cause) {
        super(message, cause);
        this.error = error;
    }

    public CustodianError getCustodianError() {
        return error;
    }
}
