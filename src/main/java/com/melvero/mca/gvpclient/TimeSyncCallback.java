package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Always advances the session flow, whether or not the server time could be fetched.
 */
final class TimeSyncCallback extends GvpRequestListener
{
    //
    // constructor
    //
    public TimeSyncCallback(final SessionStateListener listener)
    {
        sessionListener = listener;
    } /* constructor */

    @Override
    public final void onGvpRequestSuccess(final Object object)
    {
        // The response must be a Long holding the server time in seconds.
        onTimeSynced((Long) object);
    } /* onGvpRequestSuccess */

    /**
     * The failure is not reported. Local seconds are used instead, which gives an offset of 0.
     */
    @Override
    public final void onGvpRequestFailure(final ApiException exception)
    {
        // if for some reason we couldn't get the server time, fall back to the local clock...
        onTimeSynced(Long.valueOf(System.currentTimeMillis() / 1000));
    } /* onGvpRequestFailure */


    private void onTimeSynced(final Long serverTime)
    {
        // need to synchronize the data...
        GVPConfiguration.syncServerTime(serverTime);

        // A null session moves the state machine out of SYNC_TIME_WITH_SERVER.
        sessionListener.onNewSession((GvpSession) null);

    } /* onTimeSynced */

    //
    // private members...
    //
    private       SessionStateListener sessionListener;

} /* class TimeSyncCallback */
