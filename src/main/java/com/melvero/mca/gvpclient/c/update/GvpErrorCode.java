package com.melvero.mca.gvpclient.c.update;

/**
 * Why a store or update operation failed: the backend request, or the local data.
 */
public enum GvpErrorCode {
    REQUEST_ERROR,
    DATA_ERROR
}
