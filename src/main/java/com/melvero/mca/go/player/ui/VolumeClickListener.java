/*
 * Turns a tap on the volume button into an OnClickVolumeButtonEvent on the default EventBus; this
 * listener changes no view itself.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.events.playbackcontrol.OnClickVolumeButtonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The volume button of the bottom controls.
 */
final class VolumeClickListener implements View.OnClickListener {
    final BottomPlaybackControlView view;

    VolumeClickListener(BottomPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new OnClickVolumeButtonEvent());
    }
}
