package com.google.android.gms.cast;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for the Cast SDK's status codes: the common ones and their names.
 */
public final class CastStatusCodes {

    private CastStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
