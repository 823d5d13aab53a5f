package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import gt.movistar.go.R;

/**
 * The VOD player's overlay, with a seek bar over the whole content.
 */
public class VoDPlayerView extends PlayerView {

    public VoDPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(R.layout.widget_player_vod);
        setOnTouchListener(new VoDPlayerTouchListener(this));
    }

    /**
     * Position and duration in seconds; the seek bar runs over the duration.
     */
    public final void showProgress(int positionSeconds, int durationSeconds) {
        bottomControls.setStartTime(positionSeconds);
        bottomControls.setEndTime(durationSeconds);
        bottomControls.setSeekbarMaxDuration(durationSeconds);
        if (!isSeeking()) {
            bottomControls.setSeekbarProgress(positionSeconds);
        }
    }
}
