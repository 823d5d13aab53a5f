package com.melvero.mca.gvpclient.callback;

import com.melvero.mca.gvpclient.c.update.GvpErrorCode;

/**
 * Receives the outcome of a LiveDataUpdater operation.
 */
public interface GvpCallback<T> {

    void onSuccess(T result);

    void onError(GvpErrorCode error);
}
