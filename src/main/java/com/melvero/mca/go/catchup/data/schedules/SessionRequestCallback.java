/*
 * Links trusted-device sign-in to the catalog request. On a new session it passes the channel,
 * user and recommendation flag to executeChannelRequest; a sign-in failure is reported as a
 * channel failure.
 */
package com.melvero.mca.go.catchup.data.schedules;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A GVP session creation listener to obtains GVP client objects
 */
final class SessionRequestCallback implements SessionCallback {
	final ScheduleCache owner;
	final ItaasChannel channel;
	final User user;
	final boolean cwEnabled;

	SessionRequestCallback(ScheduleCache owner, ItaasChannel channel, User user, boolean cwEnabled) {
		this.owner = owner;
		this.channel = channel;
		this.user = user;
		this.cwEnabled = cwEnabled;
	}

	@Override
	public final void onNewSession(GvpSession session) {
		// The session supplies the configuration that executeChannelRequest uses to build the
		// catalog request.
		owner.executeChannelRequest(session, channel, user, cwEnabled);
	}

	@Override
	public final void onSessionRequestFailure(final ApiException exception) {
		new StringBuilder("[downloadChannelCatalogItems.onSessionRequestFailure]: channel[").append(channel.title).append("-").append(channel.id).append("] Exception: ").append(exception.getMessage());
		// No catalog request is made, and the channel is marked as failed with an empty list.
		owner.notifyOnFailure(channel);
	}
}
