/*
 * Used only when recommendations are active. Both outcomes continue to fetchChannelItems, so a
 * failed user lookup never stops the channel load.
 */
package com.melvero.mca.go.catchup.data.schedules;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * A listener to obtains user information
 */
final class UserRequestCallback implements UserListener {
	final ScheduleCache owner;
	final Context context;
	final ItaasChannel channel;
	final boolean cwEnabled;

	UserRequestCallback(ScheduleCache owner, Context context, ItaasChannel channel, boolean cwEnabled) {
		this.owner = owner;
		this.context = context;
		this.channel = channel;
		this.cwEnabled = cwEnabled;
	}

	@Override
	public final void onUserError(ApiException exception) {
		// With a null user, executeChannelRequest sends -1 as the user id in the recommendation
		// request.
		owner.fetchChannelItems(context, channel, null, cwEnabled);
	}

	@Override
	public final void onUserLoaded(User user) {
		// The loaded user's id is later passed into the recommendation schedule request.
		owner.fetchChannelItems(context, channel, user, cwEnabled);
	}
}
