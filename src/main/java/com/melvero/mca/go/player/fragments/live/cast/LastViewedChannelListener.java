/*
 * Session callback used to record the last viewed channel. Once a session is ready, it sends a
 * SetLastViewedChannelRequest for the stored channel id, but only while the app config enables
 * high load requests. The response goes to a bare GvpRequestListener. If no session can be
 * obtained, it records a GVP player error in analytics and posts a SessionError on the default
 * EventBus.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.activities.SessionError;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.player.fragments.live.analytics.LivePlayerAnalytics;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.network.requests.channel.SetLastViewedChannelRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;

final class LastViewedChannelListener implements SessionCallback {
	final LivePlayerAnalytics analytics;
	final long lastViewedChannelId;

	LastViewedChannelListener(LivePlayerAnalytics analytics, long lastViewedChannelId) {
		this.analytics = analytics;
		this.lastViewedChannelId = lastViewedChannelId;
	}

	@Override
	public final void onNewSession(GvpSession session) {
		if (AppConfig2.getInstance().isHighLoadRequestsEnabled()) {
			SetLastViewedChannelRequest request = new SetLastViewedChannelRequest(session, lastViewedChannelId);
			GVPClient.execute(request, new GvpRequestListener());
		}
	}

	@Override
	public final void onSessionRequestFailure(final ApiException error) {
		analytics.trackError(AnalyticsEventType.PLAYER_ERROR_GVP, error.getCode(),
				"SetLastViewedChannel: "	+ error.getMessage());
			
		EventBus.getDefault().post(new SessionError(error));
	}
	
}
