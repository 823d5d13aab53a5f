/*
 * Last step of a channel's schedule load. The details list is passed to ScheduleCache, which
 * stores it and notifies the listener; a failure marks the channel as failed.
 */
package com.melvero.mca.go.catchup.data.schedules;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Handles the schedule details received for a channel
 */
final class DetailsRequestCallback extends GvpRequestListener {
	final ScheduleCache owner;
	final ItaasChannel channel;

	DetailsRequestCallback(ScheduleCache owner, ItaasChannel channel) {
		super();
		this.owner = owner;
		this.channel = channel;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onGvpRequestSuccess(final Object result) {
		// Unchecked cast: the list is stored and delivered as received, null included.
		final List<ItaasSchedule> response = (List<ItaasSchedule>) result;

		// We mark download as finished and save resulting items
		owner.notifyOnSuccess(channel, response);
	}

	@Override
	public final void onGvpRequestFailure(final ApiException exception) {
		new StringBuilder("[obtainMissingDetails.onGvpRequestFailure]: channel[").append(channel.title).append("-").append(channel.id).append("] Exception: ").append(exception.getMessage());
		// On failure the owner stores an empty list and calls onChannelSelected instead of
		// onChannelSchedulesLoaded.
		owner.notifyOnFailure(channel);
	}
}
