/*
 * Turns the answer to a paged schedules request into the list handed to
 * PagedSchedulesManager.notifyOnSuccess. A list with entries is filtered by
 * ScreenUtils.getOnNowLivePrograms with a limit of 20. A null answer, a null or empty list, a
 * filter result with nothing in it, or a failed request each yield one schedule per channel from
 * the manager's getChannelIds, with id -1. In every case the manager's pendingRequestKey is
 * emptied last, so ScheduleRequestCallback will send an identical request again.
 */
package com.melvero.mca.go.home.managers.live;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class PagedSchedulesResponseCallback extends GvpRequestListener {
    final PagedSchedulesManager manager;
    /**
     * Hash code of the request this callback answers, taken by ScheduleRequestCallback before
     * sending; it does not affect the result.
     */
    final int request;

    PagedSchedulesResponseCallback(final PagedSchedulesManager manager, final int request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void onGvpRequestSuccess(final Object o) {
        final GVPPaginatedList gvpPaginatedList = (GVPPaginatedList) o;
        new StringBuilder("[downloadPagedSchedules.onGvpRequestSuccess] request=").append(this.request);
        // A missing body or list falls to the last branch, which builds the same per-channel
        // entries as a failure.
        if (gvpPaginatedList != null && gvpPaginatedList.list != null) {
            if (gvpPaginatedList.list.isEmpty()) {
                final List<Long> emptyChannelIds = this.manager.getChannelIds();
                final List<ItaasSchedule> emptyList = new ArrayList<ItaasSchedule>();
                for (final long longValue : emptyChannelIds) {
                    final ItaasSchedule itaasSchedule = new ItaasSchedule();
                    // Id -1 marks an entry with only its channelId set: channels [5, 9] give two
                    // such entries. When the manager appends a later page (offset above 0,
                    // recommendations active), it drops these entries, so an empty next page adds
                    // nothing.
                    itaasSchedule.id = -1L;
                    itaasSchedule.channelId = longValue;
                    emptyList.add(itaasSchedule);
                }
                this.manager.notifyOnSuccess((List<? extends LiveSchedule>) emptyList);
            } else {
                final ArrayList<ItaasSchedule> list = (ArrayList<ItaasSchedule>) gvpPaginatedList.list;
                new StringBuilder("[downloadPagedSchedules.onGvpRequestSuccess]: ").append(list);
                final List onNowLiveProgramsOrderedById = ScreenUtils.getOnNowLivePrograms(list, 20);
                new StringBuilder("[downloadPagedSchedules.onGvpRequestSuccess]: onNowLivePrograms: ").append(onNowLiveProgramsOrderedById);
                // Programs came back but none passed the filter, so the channels still get id -1
                // entries rather than an empty list.
                if (onNowLiveProgramsOrderedById.isEmpty()) {
                    final List<Long> channelIds = this.manager.getChannelIds();
                    final List<ItaasSchedule> list2 = new ArrayList<ItaasSchedule>();
                    for (final long longValue : channelIds) {
                        final ItaasSchedule itaasSchedule = new ItaasSchedule();
                        itaasSchedule.id = -1L;
                        itaasSchedule.channelId = longValue;
                        list2.add(itaasSchedule);
                    }
                    this.manager.notifyOnSuccess((List<? extends LiveSchedule>) list2);
                } else {
                    this.manager.notifyOnSuccess((List<? extends LiveSchedule>) onNowLiveProgramsOrderedById);
                }
            }
        } else {
            final List<Long> channelIds2 = this.manager.getChannelIds();
            final List<ItaasSchedule> list3 = new ArrayList<ItaasSchedule>();
            for (final long longValue2 : channelIds2) {
                final ItaasSchedule itaasSchedule2 = new ItaasSchedule();
                itaasSchedule2.id = -1L;
                itaasSchedule2.channelId = longValue2;
                list3.add(itaasSchedule2);
            }
            this.manager.notifyOnSuccess((List<? extends LiveSchedule>) list3);
        }
        // Emptied after notifying so the pending check in ScheduleRequestCallback no longer blocks
        // a request with this cache key.
        this.manager.pendingRequestKey = "";
    }

    @Override
    public final void onGvpRequestFailure(final ApiException ex) {
        new StringBuilder("[downloadPagedSchedules.onGvpRequestFailure] request=").append(this.request);
        final List<Long> channelIds = this.manager.getChannelIds();
        final List<ItaasSchedule> list = new ArrayList<ItaasSchedule>();
        for (final long longValue : channelIds) {
            final ItaasSchedule itaasSchedule = new ItaasSchedule();
            itaasSchedule.id = -1L;
            itaasSchedule.channelId = longValue;
            list.add(itaasSchedule);
        }
        // A failure is reported through notifyOnSuccess, not notifyOnFailure, so the listener gets
        // rows with id -1 rather than onEnabledChanged.
        this.manager.notifyOnSuccess((List<? extends LiveSchedule>) list);
        this.manager.pendingRequestKey = "";
    }
}
