/*
 * Adapts GvpRequestListener callbacks to a ResultListener. A success passes the result to
 * onSuccess, and a failure passes the ApiException to onError, both unchanged.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Hands a request outcome on to a result listener.
 */
final class ResultRelay<T> extends GvpRequestListener<T> {

    private final ResultListener<T> listener;

    /**
     * The listener is used without a null check, so it must not be null.
     */
    ResultRelay(ResultListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void onGvpRequestSuccess(T result) {
        listener.onSuccess(result);
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        listener.onError(exception);
    }
}
