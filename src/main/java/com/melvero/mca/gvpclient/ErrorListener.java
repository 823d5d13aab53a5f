package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Told the outcome of a token refresh: whether the token expiry moved, or the failure.
 */
public interface ErrorListener {

    void onError(ApiException exception);

    void onExpiryChanged(Long expiration);

    void onExpiryUnchanged();
}
