package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.player.fragments.live.LiveState;

/**
 * A way of playing live channels: on this device (LivePlayerPresenter) or on a cast device
 * (LiveCastPresenter). LivePlaybackController routes the screen's events to the current one.
 */
public interface PlaybackMode {
    /** Sets the channel and its programme at the current position. */
    void initChannel(long channelId);

    void loadProgram(long channelId);

    void play(long channelId);

    /** Moves to a position in epoch seconds. */
    void updatePlaybackPosition(long position);

    void seekToLive();

    void updateViewState(LiveState state);

    void updateProgress();

    boolean isPlaying();

    void onPlayPauseToggle();

    void onPlayerAreaClick();

    void showControls();

    void hideControls();

    /** A swipe to another channel started. */
    void onSwipeEnd();

    /** Shows the system volume control. */
    void toggleMute();

    /** The stop button. */
    void onStopRequested();

    /** The player closes. */
    void stopPlayer();

    /** The screen comes back; positionMillis -1 means nothing to go back to. */
    void onPlaybackResumed(boolean seek, long positionMillis);

    void onPause();

    void release();

    boolean isMuted();
}
