package com.melvero.mca.go.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvero.mca.go.player.controller.command.PlayerCommands;

/**
 * Listener to track the touches on the vod player view.
 */
final class VoDPlayerTouchListener implements View.OnTouchListener {

    /**
     * reference to the vod view which is listening
     */
    final VoDPlayerView view;
    
    /**
     * constructor
     * @param view reference to the vod view which is listening.
     */
    VoDPlayerTouchListener(final VoDPlayerView view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // There is no null check here, so the view must have a parent when it is touched.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Only ACTION_DOWN notifies the player. Returning true for every action keeps the whole
        // gesture with this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PlayerCommands.onPlayerTouched();
        }
        return true;
    }
}
