package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Reports whether the token expiry time has changed, or relays the error,
 * for the token refresh flow.
 */
/* const */ final class TokenRefreshCallback extends GvpRequestListener
{
    //
    // Construction.
    //
    TokenRefreshCallback(final TokenRefreshListener tokenRefreshListener)
    {
        parent = tokenRefreshListener;
    }

    @Override
    public final void onGvpRequestSuccess(Object object)
    {
        // The response must be a Long. It is unboxed in the comparison below, so a null value
        // throws NullPointerException.
        final Long expirationTimeInMilliseconds = ((Long) object);

        // Check if expiration date has changed...
        if (parent.expiryTime != expirationTimeInMilliseconds)
        {
            // changed
            if (parent.listener != null) parent.listener.onExpiryChanged(expirationTimeInMilliseconds);
        }
        else
        {
            // no change
            if (parent.listener != null) parent.listener.onExpiryUnchanged();
        } /* else */

    } /* onGvpRequestSuccess */

    /**
     * With no listener registered, the failure is dropped.
     */
    @Override
    public final void onGvpRequestFailure(ApiException exception)
    {
        // relay...
        if (parent.listener != null) parent.listener.onError(exception);

    } /* onGvpRequestFailure */

    final TokenRefreshListener parent;

} /* class TokenRefreshCallback */
