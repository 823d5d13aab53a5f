/*
 * Bridges player state events to the VoD fragment. The first playback start sets a flag, notifies
 * the fragment and dismisses the loading dialog. UI play and pause both go to one handler.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.player.tracks.PlayerStateListener;

final class PlayerEventListener implements PlayerStateListener {

    final VoDPlayerFragment fragment;

    PlayerEventListener(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onHasStartedPlaying() {
        String tag = VoDPlayerFragment.TAG;
        // The flag is set first, so code reached from onPlaybackStarted already sees it as true.
        fragment.hasStartedPlaying = true;
        fragment.onPlaybackStarted();
        fragment.dismissLoadingDialog();
    }

    @Override
    public final void onUiPlay() {
        String tag = VoDPlayerFragment.TAG;
        // Play and pause both call the same handler, which is given no hint of which one happened.
        fragment.onPlayPauseChanged();
    }

    @Override
    public final void onUiPause() {
        String tag = VoDPlayerFragment.TAG;
        fragment.onPlayPauseChanged();
    }
}
