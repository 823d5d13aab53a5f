/*
 * Handles the catalog response for one channel in the schedule load. Raw ItaasSchedule lists have
 * their pids collected, and ScheduleCache is asked to fetch their details. Any other or null
 * response finishes the channel with a null schedule list. The original request is kept so the
 * details request can reuse its configuration.
 */
package com.melvero.mca.go.catchup.data.schedules;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the catalog items received for a channel
 */
final class CatalogRequestCallback extends GvpRequestListener {
	final ScheduleCache owner;
	final ItaasChannel channel;
	final GvpRequest request;

	CatalogRequestCallback(ScheduleCache owner, ItaasChannel channel, GvpRequest request) {
		super();
		this.owner = owner;
		this.channel = channel;
		this.request = request;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onGvpRequestSuccess(final Object result) {
		// Unchecked cast: a result of another type throws ClassCastException here, and null passes
		// through.
		final GVPPaginatedList<ItaasSchedule> response = (GVPPaginatedList<ItaasSchedule>) result;

		// Obtains Response
		if (response != null) {
			// Only obtain missing details if there are raw schedules
			if (ScreenUtils.isListOfType(response.list, ItaasSchedule.class)) {
				final List<String> pids = new ArrayList<>();

				// Obtains PIDs from schedules without details but with needed IDs
				for (ItaasSchedule incompleteSchedule : response.list) {
					// Pids are added as they come, so duplicates and nulls are kept.
					pids.add(incompleteSchedule.pid);
				}

				// We obtain the missing details
				owner.requestScheduleDetails(channel, request.getRequestConfig(), pids);
			} else {
				// Null gets stored in the cache. fetchChannelItems only replays cached lists that
				// are non-null and non-empty, so this entry is never replayed.
				owner.notifyOnSuccess(channel, null);
			}
		} else {
			owner.notifyOnSuccess(channel, null);
		}
	}

	@Override
	public final void onGvpRequestFailure(final ApiException exception) {
		new StringBuilder("[downloadChannelCatalogItems.onGvpRequestFailure]: channel[").append(channel.title).append("-").append(channel.id).append("] Exception: ").append(exception.getMessage());
		// A catalog failure stores an empty list for the channel and notifies the listener through
		// onChannelSelected.
		owner.notifyOnFailure(channel);
	}
}
