/*
 * Handles taps on the right button of the center playback menu: only in LIVE_ADVANCED_TV mode does
 * it ask the player to skip forward, and in every other mode the tap does nothing.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.controller.command.PlayerCommands;

/**
 * listener for the right button of the center menu playback.
 */
final class CenterRightButtonClickListener implements View.OnClickListener {

    final CenterPlaybackControlView view;
    
    CenterRightButtonClickListener(final CenterPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        new StringBuilder("[mRightButton.onClick]: ").append(view.playerMode).append(" - ").append(view.playbackLocation);

        // The mode is read from the view at click time, so a later mode change applies on the next
        // tap.
        switch (view.playerMode) {
            case LIVE_ADVANCED_TV:
                PlayerCommands.skipForward();
                break;

            default:
                break;

        }
    }
}
