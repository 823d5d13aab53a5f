package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.common.widgets.trackselector.listener.OnTrackItemClickListener;
import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.player.controller.command.PlayerCommands;

/**
 * Item click listener that selects the audio or subtitle track that has been tapped
 */
final class SubtitleItemClickListener implements OnTrackItemClickListener {

    /**
     * reference to the view which is listening: the bottom playback control
     */
    final BottomPlaybackControlView view;
    
    /**
     * constructor
     * @param view the view which is listening: the bottom playback control
     */
    SubtitleItemClickListener(final BottomPlaybackControlView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     * <p>selects the tapped audio or subtitle track</p>
     * @param item audio or subtitle track
     */
    @Override
    public final void onItemClick(final TrackItem item) {
        new StringBuilder("[setListener.onItemClick] AUDIO-SUBTITLE: ").append(item.name).append(" selected").append(item.selected);
        // The tapped item goes to the player commands as it is, so audio and subtitle tracks use
        // the same selection call.
        PlayerCommands.selectTrack(item);
    }
}
