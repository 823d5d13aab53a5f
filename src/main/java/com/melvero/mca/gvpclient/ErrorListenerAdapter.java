/*
 * Forwards each ErrorListener callback unchanged to a wrapped listener. Callers may pass null and
 * then get no calls instead of a NullPointerException.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Relays every outcome to the wrapped listener, which may be null.
 */
final class ErrorListenerAdapter implements ErrorListener {

    private final ErrorListener listener;

    ErrorListenerAdapter(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(ApiException exception) {
        // Each method checks for null on every call, because the field may hold null from the
        // constructor.
        if (listener != null) listener.onError(exception);
    }

    @Override
    public final void onExpiryChanged(Long expiration) {
        if (listener != null) listener.onExpiryChanged(expiration);
    }

    @Override
    public final void onExpiryUnchanged() {
        if (listener != null) listener.onExpiryUnchanged();
    }
}
