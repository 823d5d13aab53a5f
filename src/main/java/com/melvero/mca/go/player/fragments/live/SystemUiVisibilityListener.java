package com.melvero.mca.go.player.fragments.live;

import android.view.View;

import com.melvero.mca.go.player.control.events.SystemUiVisibilityChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the live player that the system bars were shown or hidden.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        EventBus.getDefault().post(new SystemUiVisibilityChangeEvent());
    }
}
