package com.melvero.mca.gvpclient.local;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Receives the outcome of a LocalTask on the main thread.
 */
public interface ResultListener<T> {

    void onSuccess(T result);

    void onError(ApiException exception);
}
