/*
 * Callable that turns a live stream into a restart stream by asking the server for a restart URL
 * covering the given start time within the schedule's window. call blocks the thread that invokes
 * it until the request returns. A response carrying a URL yields a new LiveStream copied from the
 * original, and any other outcome ends in an exception.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.google.api.client.util.Throwables;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.network.requests.restart.RestartTvUrlRequest;
import com.melvero.mca.gvpclient.cache.ConnectivityRetryPolicy;

import java.io.IOException;
import java.util.concurrent.Callable;

final class VideoUrlCallable implements Callable<Video> {

	final LivePlayerPresenter owner;
	final Video video;
	final GvpSession callback;
	final long startTime;
	final LiveSchedule schedule;

	VideoUrlCallable(LivePlayerPresenter owner, Video video, GvpSession callback, long startTime, LiveSchedule schedule) {
		this.owner = owner;
		this.video = video;
		this.callback = callback;
		this.startTime = startTime;
		this.schedule = schedule;
	}

	@Override
	public final Video call() {
		return resolveVideo();
	}

	private Video resolveVideo() {
		new StringBuilder("[obtainFabrixUrlVideosObservable.map]  video=").append(video.getId());
		// The video must be a LiveStream or this cast throws ClassCastException; schedule must
		// also be non-null for the request below.
		LiveStream stream = (LiveStream) video;
		new StringBuilder("[obtainFabrixUrlVideosObservable.map] stream=").append(stream.getId());
		try {
			RestartTvUrlRequest request = new RestartTvUrlRequest(callback, startTime, schedule.startTime, schedule.endTime, StreamType.SS, stream.getQuality());
			// Retry policy and request factory are set before execute, which runs the request on
			// the calling thread.
			request.setRetryPolicy(new ConnectivityRetryPolicy());
			request.requestFactory = GVPSpiceService.getRequestFactory();
			new StringBuilder("[obtainFabrixUrlVideosObservable.map]  request ").append(request).append(" stream=").append(stream.getId());
			GvpResponse result = request.execute();
			// Each level is checked because an empty response, empty content or content without a
			// URL all mean there is no restart stream.
			if (result != null && result.mContent != null && ((RestartTVUrl) result.mContent).url != null) {
				LiveStream restartStream = new LiveStream();
				restartStream.id = stream.getId();
				restartStream.channelId = stream.channelId;
				restartStream.epgVersion = stream.epgVersion;
				restartStream.provider = 1;
				restartStream.type = stream.type;
				restartStream.quality = stream.quality;
				restartStream.url = ((RestartTVUrl) result.mContent).url;
				return restartStream;
			}
			// Throwables.propagate wraps this checked Throwable in a RuntimeException and throws
			// it, so the failure reaches the caller instead of falling through to the return.
			Throwables.propagate(new Throwable("no restarttv url for stream=" + stream.getId()));
		} catch (IOException e) {
			Throwables.propagate(new Throwable("no restarttv url for stream=" + stream.getId(), e));
		}
		return null;
	}
}
