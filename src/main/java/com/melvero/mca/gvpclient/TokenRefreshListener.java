package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.api.user.TokenExpiryRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Relays errors to the registered listener. On success, requests the token expiry
 * time for the token refresh flow.
 */
/* const */ final class TokenRefreshListener implements SessionCallback
{
    //
    // Construction
    //
    TokenRefreshListener(final ErrorListener eListener,
                         final long timeInMilliseconds)
    {
        // The listener may be null. Every relay here and in TokenRefreshCallback checks for null
        // first.
        listener = eListener;
        // This is the known expiry in milliseconds. TokenRefreshCallback compares the fetched
        // expiry against it.
        expiryTime = timeInMilliseconds;
    }

    @Override
    public final void onSessionRequestFailure(final ApiException exception)
    {
        // relay...
        if(listener != null)
        {
            listener.onError(exception);
        }
    } // onError

    @Override
    public final void onNewSession(GvpSession session)
    {
        // fetch the current expiry time...
        final GvpRequest request = new TokenExpiryRequest(session);
        // The callback reads listener and expiryTime back through this object.
        GVPClient.execute(request, new TokenRefreshCallback(TokenRefreshListener.this));
    }
    //
    // Internal data.
    //
    final ErrorListener listener;
    final long expiryTime;

} /* class TokenRefreshListener */
