package com.melvero.mca.go.player.fragments.live.analytics;

import android.content.Context;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Live playback analytics: every event carries the channel, programme and stream of the shared
 * state and the reference the player was opened from.
 */
public class LivePlayerAnalytics {

    private final Context context;
    private final LiveState state;
    private final String trackId;
    private final String uxReference;

    /**
     * The last event sent through trackEvent; the same event is not sent twice in a row.
     */
    public EventType currentEventType;

    /**
     * The stream bitrate last reported, so a quality change is tracked once.
     */
    public String qualityInfo;

    public LivePlayerAnalytics(Context context, LiveState state, String trackId, String uxReference) {
        this.context = context.getApplicationContext();
        this.state = state;
        this.trackId = trackId;
        this.uxReference = uxReference;
    }

    public final void track(EventType type) {
        track(type, null, null);
    }

    public final void track(EventType type, String errorCode, String errorMessage) {
        AnalyticsTracker.trackLivePlay(context, state.channel, state.program, state.stream, trackId, uxReference,
                type, errorCode, errorMessage);
    }

    public final void trackError(EventType type, Object errorCode, String errorMessage) {
        track(type, String.valueOf(errorCode), errorMessage);
    }

    public final void trackEvent(EventType type) {
        if (type != currentEventType) {
            currentEventType = type;
            track(type);
        }
    }
}
