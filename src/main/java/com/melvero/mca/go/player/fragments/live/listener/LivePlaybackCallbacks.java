/*
 * Adapts the player's DRM, preparation, rendering, buffering, quality, error, seek and network
 * callbacks. Each callback tracks a PlayerEventType through LivePlayerAnalytics, posts a playback
 * event on the default EventBus, or does both. Tracking goes through track rather than trackEvent,
 * so repeated steps are all sent. Only quality changes are deduplicated, through the bitrate kept
 * on the analytics object. The live fragment, for one, listens for the posted PreparedEvent to
 * offer audio and subtitle tracks.
 */
package com.melvero.mca.go.player.fragments.live.listener;

import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.go.player.eventbus.events.playback.AcquireRightsEndEvent;
import com.melvero.mca.go.player.eventbus.events.playback.BufferingEndEvent;
import com.melvero.mca.go.player.eventbus.events.playback.BufferingStartEvent;
import com.melvero.mca.go.player.eventbus.events.playback.LiveSeekableEvent;
import com.melvero.mca.go.player.eventbus.events.playback.NetworkChangeToMobileEvent;
import com.melvero.mca.go.player.eventbus.events.playback.NetworkChangeToWifiEvent;
import com.melvero.mca.go.player.eventbus.events.playback.PlayerErrorEvent;
import com.melvero.mca.go.player.eventbus.events.playback.PreparedEvent;
import com.melvero.mca.go.player.eventbus.events.playback.RenderStartEvent;
import com.melvero.mca.go.player.eventbus.events.playback.SeekCompleteEvent;
import com.melvero.mca.go.player.eventbus.events.playback.SelectedVideoUrlChangedEvent;
import com.melvero.mca.go.player.fragments.live.analytics.LivePlayerAnalytics;
import com.melvero.mca.player.NoOpDrmListener;
import com.melvero.mca.track.type.PlayerError;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the live player's callbacks into playback events for the presenter and tracks the
 * performance steps.
 */
public class LivePlaybackCallbacks extends NoOpDrmListener {

    private final LivePlayerAnalytics analytics;

    public LivePlaybackCallbacks(LivePlayerAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onDrmStart() {
        analytics.track(PlayerEventType.DRM_START);
    }

    @Override
    public final void onDrmEnd() {
        analytics.track(PlayerEventType.DRM_END);
    }

    @Override
    public final void onPreparing() {
        analytics.track(PlayerEventType.PREPARE_START);
    }

    @Override
    public final void onSourcePrepared() {
        // The end of preparation is only posted and never tracked here.
        post(new PreparedEvent());
    }

    @Override
    public final void onRightsAcquisitionStarted() {
        analytics.track(PlayerEventType.LICENSE_START);
    }

    @Override
    public final void onRightsAcquisitionEnded(boolean success) {
        // The license end is tracked whether or not it succeeded; the success flag travels only in
        // the posted event.
        analytics.track(PlayerEventType.LICENSE_END);
        post(new AcquireRightsEndEvent(success));
    }

    @Override
    public final void onRenderStart() {
        analytics.track(PlayerEventType.RENDER_START);
        post(new RenderStartEvent());
    }

    @Override
    public final void onBufferingStart() {
        analytics.track(PlayerEventType.BUFFERING_START);
        post(new BufferingStartEvent());
    }

    @Override
    public final void onBufferingEnd() {
        analytics.track(PlayerEventType.BUFFERING_END);
        post(new BufferingEndEvent());
    }

    /**
     * Tracked once per bitrate; the presenter clears the last one when the URL changes.
     */
    @Override
    public final void onStreamQualityChanged(int bitrate) {
        // The bitrate is compared as text: 1500000 becomes "1500000", and a repeat of that value
        // is skipped. The first report is always tracked, because equals(null) is false while
        // qualityInfo is still unset.
        String quality = String.valueOf(bitrate);
        if (!quality.equals(analytics.qualityInfo)) {
            analytics.qualityInfo = quality;
            analytics.track(PlayerEventType.STREAM_QUALITY_CHANGED);
        }
    }

    @Override
    public final void onStatusChanged(int index, String url, boolean first) {
        // The player's first flag becomes the event's resume flag, and the URL itself is not
        // passed on.
        post(new SelectedVideoUrlChangedEvent(index, first));
    }

    @Override
    public final void onPlayerError(PlayerError error, String code, boolean fatal, String description) {
        // Errors are posted with their fatal flag and description but are not tracked here.
        post(new PlayerErrorEvent(error, code, fatal, description));
    }

    @Override
    public final void onLiveSeekable() {
        post(new LiveSeekableEvent());
    }

    @Override
    public final void onSeekEnd() {
        post(new SeekCompleteEvent());
    }

    @Override
    public final void onNetworkChanged(boolean mobile) {
        // One callback yields one of two event types, so subscribers can listen for mobile and
        // Wi-Fi separately.
        post(mobile ? new NetworkChangeToMobileEvent() : new NetworkChangeToWifiEvent());
    }

    /**
     * Every event goes to the default bus, the one the live fragment registers its subscribers on.
     */
    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
