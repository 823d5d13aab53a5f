/*
 * Sends one heartbeat for the owner's current selection once a session exists. onNewSession reads
 * channel, program and stream from owner.selection and builds a HeartbeatRequest, using fallback
 * values for missing parts. It tags the request with the analytics play session id and runs it
 * with a HeartbeatRequestListener, which reacts to the answer. A session failure is forwarded to
 * owner.callbackRef when that reference is set.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.network.requests.PlaybackRequest;
import com.melvero.mca.gvpclient.network.requests.heartbeat.HeartbeatRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Issues a heartbeat request once the session is ready
 */
final class HeartbeatRequester implements SessionCallback {

	final PlaybackOwner owner;
	
	HeartbeatRequester(PlaybackOwner owner) {
		this.owner = owner;
	}

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
    	if (owner.callbackRef.get() != null) {
    		owner.callbackRef.get().onSessionRequestFailure(exception);
    	}
    }

	@Override
	public final void onNewSession(GvpSession session) {
		HeartbeatRequestListener heartbeatListener = new HeartbeatRequestListener(owner);
		
		LiveChannel channel = owner.selection.channel;
		
		PlaybackRequest request = null;
		// With no channel selected, no request is built and nothing is sent. A missing program
		// falls back to an empty name and program id "0". A missing stream falls back to stream id
		// "0" and an empty quality.
		if (channel != null) {
			LiveSchedule schedule = owner.selection.program;
			LiveStream stream = owner.selection.stream;
			
			request = new HeartbeatRequest(session,
					"0",
					String.valueOf(channel.id),
					schedule != null ? schedule.name : "",
					schedule != null ? String.valueOf(schedule.epgProgramId) : "0",
					channel.callLetter,
					stream != null ? String.valueOf(stream.id) : "0",
					stream != null ? QualityType.fromInt(stream.quality).name() : "",
					String.valueOf(GVPConfiguration.getInstanceSettings().playbackHeartbeatInterval));
		}

		if (request != null) {
			request.addHeader("X-PlaySessionId",
					String.valueOf(AnalyticsTracker.getPlaySessionId()));
			GVPClient.execute(request, heartbeatListener);
		}
	}

}
