/*
 * Runs once a GVP session exists and picks the request type: a recommendation request over the
 * live channel ids when useContentWise is set, otherwise a plain paged schedule request of 20
 * rows. ScheduleUserCallback creates it and stores it as the manager's pageRequest. loadMore signs
 * in again with the same object, and because the offset is read from the manager here, each reuse
 * asks for the page after the last one. Responses go to PagedSchedulesResponseCallback.
 */
package com.melvero.mca.go.home.managers.live;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.livechannel.LiveChannelPidsRequest;
import com.melvero.mca.gvpclient.f.b.paginatedschedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Builds the schedules request for a 15-minute window from the rounded start time, at the
 * manager's page offset. It is sent unless an identical one is pending.
 */
final class ScheduleRequestCallback implements SessionCallback {
    final List channelIds;
    final PagedSchedulesManager manager;
    final boolean useContentWise;
    final User user;
    final long startTime;

    ScheduleRequestCallback(final PagedSchedulesManager manager, final List channelIds, final User user, final boolean useContentWise, final long startTime) {
        this.manager = manager;
        this.channelIds = channelIds;
        this.user = user;
        this.useContentWise = useContentWise;
        this.startTime = startTime;
    }

    @Override
    public final void onSessionRequestFailure(final ApiException ex) {
        // With no session no request is made; notifyOnFailure(false) tells the listener and drops
        // the cached schedules. pendingRequestKey is untouched because it is only set after a
        // session exists.
        this.manager.notifyOnFailure(false);
    }

    @Override
    public final void onNewSession(final GvpSession gvpSession) {
        // startTime is in seconds, so adding 900 makes a fifteen-minute window: a start of 1000
        // gives an end of 1900.
        final long endTime = this.startTime + 900L;
        new StringBuilder("[getRequest]: liveChannelPids[").append(this.channelIds).append("] useContentWise[").append(this.useContentWise).append("] start[").append(this.startTime).append("] end[").append(endTime).append("]");

        final GvpRequest request;
        if (this.useContentWise) {
            // The id stays -1 when the user is null, which is the case
            // ScheduleUserCallback.onUserError builds.
            long id = -1L;
            if (this.user != null) {
                id = this.user.id;
            }
            request = new LiveChannelPidsRequest(gvpSession.configuration, RecommendationType.RECOMM, AppConfig2.getInstance().getLiveNowLabel(), id, this.channelIds, this.startTime, endTime, this.manager.offset);
        } else {
            request = new PagedScheduleRequest(gvpSession.configuration, this.channelIds, -1L, this.startTime, endTime, this.manager.offset, 20);
        }

        final GvpRequest request2 = request;
        final int hashCode = request2.hashCode();
        // If a request with the same cache key is already in flight, this call ends quietly. The
        // response callback clears the key on success or failure.
        if (this.manager.pendingRequestKey.equals(request2.getCacheKey())) {
            new StringBuilder("[downloadPagedSchedules] already on progress ").append(this.manager.pendingRequestKey);
            return;
        }
        this.manager.pendingRequestKey = request2.getCacheKey();

        GVPClient.execute(request2, new PagedSchedulesResponseCallback(this.manager, hashCode), 3600000L);
    }
}
