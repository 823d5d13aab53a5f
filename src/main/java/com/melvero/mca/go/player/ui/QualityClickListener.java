package com.melvero.mca.go.player.ui;

import android.view.View;

/**
 * The quality text opens the list of qualities.
 */
final class QualityClickListener implements View.OnClickListener {
    final BottomPlaybackControlView view;

    QualityClickListener(BottomPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.trackPanel.showAsDropDown(v);
    }
}
