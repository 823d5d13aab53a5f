package com.melvero.mca.go.player.ui;

import android.view.View;

/**
 * The subtitles button opens the list of audio and subtitle tracks.
 */
final class SubtitlesClickListener implements View.OnClickListener {
    final BottomPlaybackControlView view;

    SubtitlesClickListener(BottomPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.subtitlePanel.showAsDropDown(v);
    }
}
