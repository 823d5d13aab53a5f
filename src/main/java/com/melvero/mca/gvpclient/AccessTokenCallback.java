package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Creates and saves a session from the received access token.
 */
class AccessTokenCallback extends GvpRequestListener<AccessToken>
{
    //
    // Constructors
    //

    public AccessTokenCallback(GVPClient client, final Context ctx, final SessionCallback observer)
    {
        gvpClient = client;
        // The observer must be non-null, because both outcomes call it without a check.
        listener = observer;
        context = ctx;
    } /* constructor */


    /**
     * Nothing to do on failure - just relay it to the client code.
     */
    @Override
    public final void onGvpRequestFailure(final ApiException ex)
    {
        listener.onSessionRequestFailure(ex);
    } /* onGvpRequestFailure */


    @Override
    public void onGvpRequestSuccess(final AccessToken object)
    {
        // A new session is built on the shared configuration.
        final GvpSession session = new GvpSession(context, GVPClient.configuration);

        // The token is set before the save so that the stored session carries it.
        session.setToken(object);
        session.saveSession();

        // The caller receives the freshly saved session.
        listener.onNewSession(session);

    } /* onGvpRequestSuccess */


    //
    // Internal members.
    //
    protected final SessionCallback listener;
    /* const */ protected final Context context;

    final GVPClient gvpClient;

} /* class AccessTokenCallback */
