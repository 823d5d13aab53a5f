package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.controller.command.PlayerCommands;
import com.melvero.mca.go.player.ui.playback.PlaybackLocation;

/**
 * Listener for the left button of the center menu playback
 */
final class CenterLeftButtonClickListener implements View.OnClickListener {
    
    /**
     * reference to the view which is listening: The center Menu view
     */
    final CenterPlaybackControlView view;
    
    /**
     * contructor
     * @param view The center Menu view
     */
    CenterLeftButtonClickListener(final CenterPlaybackControlView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        new StringBuilder("[mLeftButton.onClick]: ").append(view.playerMode).append(" - ").append(view.playbackLocation);

        // In VOD the left button only resumes remote playback. In LIVE_ADVANCED_TV it seeks to
        // position 0 whatever the location. Other modes do nothing.
        switch (view.playerMode) {
            case VOD:
            	if (view.playbackLocation == PlaybackLocation.REMOTE) {
	            	PlayerCommands.resume();
            	}
                break;
            case LIVE_ADVANCED_TV:
                PlayerCommands.seekTo(0);
                break;

            default:
                break;

        }
    }
}
