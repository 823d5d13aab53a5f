/*
 * Adapts GvpRequestListener results to a GvpCallback. A successful result is passed to the
 * callback unchanged, while any ApiException is reduced to GvpErrorCode.REQUEST_ERROR. When the
 * callback is null, neither path notifies anyone.
 */
package com.melvero.mca.gvpclient.callback;

import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A default implementation for a gvp response.
 */
public class DefaultResponseHandler<T> extends GvpRequestListener<T> {

    /**
     * May be null; both listener methods check it before use.
     */
    private GvpCallback<T> handler;

    /**
     * Creates the handler.
     *
     * @param callback the callback to notify
     */
    public DefaultResponseHandler(final GvpCallback<T> callback) {
        this.handler = callback;
    }

    /**
     * Final, so subclasses cannot change the failure mapping; the exception's message and type are
     * not passed on to the callback.
     */
    @Override
    public final void onGvpRequestFailure(ApiException ex) {
        new StringBuilder("[onGvpRequestFailure] default error callback  (")
                .append(this)
                .append(") ")
                .append(ex.getMessage());

        if (this.handler != null) {
            this.handler.onError(GvpErrorCode.REQUEST_ERROR);
        }
    }

    /**
     * Not final, so subclasses may replace success handling; a null result is forwarded as null.
     */
    @Override
    public void onGvpRequestSuccess(T result) {
        new StringBuilder("[onGvpRequestSuccess] default success callback (to be overriden!?!?) ")
                .append(result != null ? (Object) result.getClass() : " null")
                .append(" (")
                .append(this)
                .append(") (")
                .append(this.handler)
                .append(")");

        if (this.handler != null) {
            new StringBuilder("[onGvpRequestSuccess] notify ").append(this.handler);

            this.handler.onSuccess(result);
        }
    }
}
