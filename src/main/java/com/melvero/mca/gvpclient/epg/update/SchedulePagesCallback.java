package com.melvero.mca.gvpclient.epg.update;

import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each page of a ScheduleUpdater and reports the end of all pages to the updater's
 * callback. The stores themselves report to this object, which ignores them.
 */
final class SchedulePagesCallback extends GvpRequestListener<GVPPaginatedList<ItaasSchedule>>
        implements GvpCallback<ArrayList<Long>> {

    private final ScheduleUpdater owner;
    private final List<Long> channelIds;

    SchedulePagesCallback(ScheduleUpdater owner, List<Long> channelIds) {
        this.owner = owner;
        this.channelIds = channelIds;
    }

    @Override
    public final void onPageSuccess(GVPPaginatedList<ItaasSchedule> page) {
        if (page != null && page.list != null && !page.list.isEmpty()) {
            owner.updater.storePrograms(new ArrayList<LiveSchedule>(page.list), owner.epgVersion, this);
        }
    }

    @Override
    public final void onGvpRequestSuccess(GVPPaginatedList<ItaasSchedule> result) {
        if (owner.updater.callback != null) {
            owner.updater.callback.onSuccess(new ArrayList<Long>(channelIds));
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        if (owner.updater.callback != null) {
            owner.updater.callback.onError(GvpErrorCode.REQUEST_ERROR);
        }
    }

    @Override
    public final void onSuccess(ArrayList<Long> result) {
        // a stored page: the end of all pages is reported instead
    }

    @Override
    public final void onError(GvpErrorCode error) {
        // a page that could not be stored
    }
}
