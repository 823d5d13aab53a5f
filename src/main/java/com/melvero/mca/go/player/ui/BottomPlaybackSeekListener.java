package com.melvero.mca.go.player.ui;

import android.view.View;
import android.widget.SeekBar;

import com.melvero.mca.go.player.controller.command.PlayerCommands;

/**
 * listener for the bottom seek bar of the player. 
 * Updates the touch press/release on the menu
 * and seeks when the touch is released
 */
final class BottomPlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * reference to the view which is listening: the bottom playback menu 
     */
    final BottomPlaybackControlView view;
    
    /**
     * constructor
     * @param view reference to the view which is listening: the bottom playback menu 
     */
    BottomPlaybackSeekListener(final BottomPlaybackControlView view) {
        this.view = view;
    }
    
    /**
     * {@inheritDoc}
     * <p>manages when the progress bar has changes by
     * user interaction or any other way.<p>
     */
    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        new StringBuilder("[setListener.onSeekBarProgressChanged] fromUser: ").append(fromUser).append(" progress=").append(progress);
        // Secondary progress marks how far the content is loaded. Progress is capped there: 80
        // with a secondary of 50 becomes 50. A secondary of 0 means no cap.
        if ((progress > seekBar.getSecondaryProgress())&&(seekBar.getSecondaryProgress()>0)) {
            //not seek ahead un downloaded part
            progress = seekBar.getSecondaryProgress();
        }
        // The capped value is written back so the thumb stops at the limit, and the view is
        // updated with that same value.
        seekBar.setProgress(progress);
        BottomPlaybackControlView.updateTimeBubbleOnSeekBar(view, seekBar, progress);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        view.active = true;
        view.bubbleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        view.active = false;
        view.bubbleLayout.setVisibility(View.INVISIBLE);
        // The seek is sent only on release, with the final and possibly capped progress, so
        // dragging does not seek at every step.
        PlayerCommands.seekTo(seekBar.getProgress());
    }
}
