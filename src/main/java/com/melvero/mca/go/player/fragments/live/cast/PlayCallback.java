/*
 * Handles the session request made for playback: a new session continues to the user lookup with
 * the same start time, and a failure is tracked as a GVP player error, shown as a playback error
 * and passed on to the activity.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class PlayCallback implements SessionCallback {

	final LivePlayerPresenter owner;
	final long startTime;

	PlayCallback(LivePlayerPresenter owner, long startTime) {
		this.owner = owner;
		this.startTime = startTime;
	}

	@Override
	public final void onSessionRequestFailure(ApiException ex) {
		owner.analytics.trackError(AnalyticsEventType.PLAYER_ERROR_GVP, ex.getCode(), "Play: " + ex.getMessage());

		LivePlayerPresenter.showPlaybackError(owner);

		// The activity must implement SessionCallback or this cast throws; a null activity skips
		// the forwarding.
		SessionCallback listener = (SessionCallback) owner.getActivity();
		if (listener != null) {
			listener.onSessionRequestFailure(ex);
		}
	}

	@Override
	public final void onNewSession(GvpSession session) {
		LivePlayerPresenter.requestUser(owner, session, startTime);
	}
}
