/*
 * Reduces a paginated schedule response to its first entry for the listener held by a
 * ChannelScheduleCallback. Failures are forwarded unchanged.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class FirstScheduleListener extends GvpRequestListener<GVPPaginatedList<ItaasSchedule>>
{
    final ChannelScheduleCallback owner;

    FirstScheduleListener(ChannelScheduleCallback channelScheduleCallback)
    {
        owner = channelScheduleCallback;
    }

    @Override
    public final void onGvpRequestSuccess(GVPPaginatedList<ItaasSchedule> schedules)
    {
        // A null or empty page is reported as success with a null schedule, not as a failure, so
        // listeners must accept null.
        if (schedules != null && schedules.list.size() > 0)
        {
            ItaasSchedule s = schedules.list.get(0);
            owner.callback.onGvpRequestSuccess(s);
        }
        else
        {
            owner.callback.onGvpRequestSuccess(null);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException e)
    {
        owner.callback.onGvpRequestFailure(e);
    }
}
