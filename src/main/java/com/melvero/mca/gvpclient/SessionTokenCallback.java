/*
 * Extends the access-token handling so that, after saving the new session, it registers the device
 * with the server instead of reporting the session right away. The session's listener is set to
 * the SessionStateListener first. The registration request is built from the configuration's
 * device id, type and label plus the session's user id.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.api.device.RegisterDeviceRequest;

/**
 * Post token retrieval actions: saves the session and registers the device.
 */
final class SessionTokenCallback extends AccessTokenCallback
{
    //
    // Construction
    //

    public SessionTokenCallback(GVPClient client, final Context ctx, final SessionStateListener connector)
    {
        super(client, ctx, connector);
        this.client = client;
    }

    @Override
    public final void onGvpRequestSuccess(final AccessToken object)
    {
        GvpSession session = new GvpSession(context, GVPClient.configuration);

        session.listener = listener;

        session.setToken(object);

        session.saveSession();

        // register the device...
        final String deviceId = session.configuration.deviceId;
        final int deviceType = session.configuration.deviceType;
        final String label   = session.configuration.getDeviceLabel();
        final String userId  = session.userId;

        // The numeric device type is sent as a string, so TABLET_TYPE 601 becomes "601".
        final GvpRequest request = new RegisterDeviceRequest( session, String.valueOf(deviceType), deviceId, label, userId );

        GVPClient.execute( request, new SessionErrorCallback(session, session));

    } /* onGvpRequestSuccess */

    final GVPClient client;

} /* class SessionTokenCallback */
