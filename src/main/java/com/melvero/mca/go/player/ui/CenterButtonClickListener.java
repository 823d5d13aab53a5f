package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.controller.command.PlayerCommands;
import com.melvero.mca.go.player.ui.playback.PlaybackLocation;

/**
 * Button listener which defines actions depending on the player mode
 */
final class CenterButtonClickListener implements View.OnClickListener {

    /**
     * reference to the view which is listening: the center menu
     */
    final CenterPlaybackControlView view;
    
    /**
     * constructor
     * @param view the menu view which is listening: the center menu
     */
    CenterButtonClickListener(final CenterPlaybackControlView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        new StringBuilder("[mCenterButton.onClick]: ").append(view.playerMode).append(" - ").append(view.playbackLocation);

        // LIVE only resumes when playback is remote. VOD always toggles. LIVE_ADVANCED_TV resumes
        // when remote and toggles when local. Other modes ignore the tap.
        switch (view.playerMode) {
            case LIVE:
            	if (view.playbackLocation == PlaybackLocation.REMOTE) {
	            	PlayerCommands.resume();
            	}
                break;

            case VOD:
                PlayerCommands.togglePlayPause();
                break;

            case LIVE_ADVANCED_TV:
            	if (view.playbackLocation == PlaybackLocation.REMOTE) {
	            	PlayerCommands.resume();
            	} else {
            		PlayerCommands.togglePlayPause();
            	}
            	break;
            default:
            	break;
        }
    }
}
