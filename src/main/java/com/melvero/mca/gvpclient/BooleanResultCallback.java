/*
 * Turns a Boolean request result into a session-state event: true advances the
 * SessionStateListener with a null session, false reports a failure built from lastStatusMessage,
 * and request failures are forwarded unchanged. The result must be a non-null Boolean, or the cast
 * or the unboxing throws.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Boolean result callback.
 */
/* const */ final class BooleanResultCallback extends GvpRequestListener
{
    //
    // Constructors
    //

    public BooleanResultCallback(GVPClient client, final SessionStateListener stateListener)
    {
        gvpClient = client;
        sessionListener = stateListener;
    } /* constructor */


    @Override
    public final void onGvpRequestSuccess(final Object object)
    {
        // proceed based on the success (or lack thereof) of the call...
        final boolean success = (Boolean) object;

        // A null session is passed because a Boolean result carries none.
        if (success) sessionListener.onNewSession((GvpSession) null);
        else         sessionListener.onSessionRequestFailure(new ApiException(lastStatusMessage));

    } /* onGvpRequestSuccess */


    @Override
    public final void onGvpRequestFailure(final ApiException exception)
    {
        sessionListener.onSessionRequestFailure(exception);

    } /* onGvpRequestFailure */

    private final SessionStateListener sessionListener;

    final GVPClient gvpClient;

} /* BooleanResultCallback */
