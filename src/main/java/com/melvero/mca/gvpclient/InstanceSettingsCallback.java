/*
 * Stores instance settings received from a request in the static slot shared by all
 * GVPConfiguration objects, then chooses the next session step. With no session, the
 * SessionStateListener is advanced with null; in an anonymous flow the session's configuration is
 * fetched instead; in any other flow the session goes to the listener. Failures go straight to
 * onSessionRequestFailure.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

public final class InstanceSettingsCallback extends GvpRequestListener
{
    //
    // constructors
    //
    public InstanceSettingsCallback(final GVPClient client,
                                    final GvpSession gvpSession,
                                    final SessionStateListener listener,
                                    final boolean isAnonymous,
                                    final boolean tabletDevice)
    {
        this.client = client;
        sessionListener = listener;
        // isAnonymous becomes notifyOnly, and keepAlive holds the tablet flag that is passed on to
        // fetchConfiguration.
        notifyOnly = isAnonymous;
        session = gvpSession;
        keepAlive = tabletDevice;

    } /* constructor */

    @Override
    public final void onGvpRequestSuccess(final Object object)
    {
        // The result must be an InstanceSettings, and it is stored before any branching so every
        // path sees the new settings.
        final InstanceSettings settings = (InstanceSettings) object;

        // store them...
        GVPClient.configuration.setInstanceSettings(settings);

        if (session != null)
        {
            if (notifyOnly)
            {
                session.fetchConfiguration(keepAlive);
            }
            else
            {
                sessionListener.onNewSession(session);
            } /* else */

        }
        else
        {
            sessionListener.onNewSession((GvpSession) null);
        } /* else */

    } /* onGvpRequestSuccess */

    @Override
    public final void onGvpRequestFailure(final ApiException exception)
    {
        sessionListener.onSessionRequestFailure(exception);
    } /* onGvpRequestFailure */
    //
    // private members...
    //
    private final GvpSession session;
    private final boolean keepAlive;
    private final SessionStateListener sessionListener;
    private final boolean notifyOnly;

    final GVPClient client;

} /* class InstanceSettingsCallback */
