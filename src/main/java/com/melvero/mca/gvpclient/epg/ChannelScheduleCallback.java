/*
 * Session callback that, once a session exists, asks EpgSync.requestChannelScheduleAt for a
 * channel's schedule at a given schedule id. A FirstScheduleListener then reports the first entry
 * to the stored listener. Session failures reach that listener directly.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ChannelScheduleCallback implements SessionCallback
{
    /**
     * The wildcard lets a listener typed for any supertype of ItaasSchedule receive the single
     * schedule.
     */
    final GvpRequestListener<? super ItaasSchedule> callback;
    final EpgSync owner;
    final long scheduleId;
    final long channelId;

    ChannelScheduleCallback(EpgSync sync, GvpRequestListener<? super ItaasSchedule> iCallback, long channelId, long scheduleId)
    {
        owner = sync;
        callback = iCallback;
        this.channelId = channelId;
        this.scheduleId = scheduleId;
    }

    @Override
    public final void onNewSession(GvpSession session)
    {
        GvpRequestListener<GVPPaginatedList<ItaasSchedule>> listener = new FirstScheduleListener(this);

        EpgSync.requestChannelScheduleAt(session, channelId, scheduleId, listener);
    }

    @Override
    public final void onSessionRequestFailure(ApiException e)
    {
        callback.onGvpRequestFailure(e);
    }
}
