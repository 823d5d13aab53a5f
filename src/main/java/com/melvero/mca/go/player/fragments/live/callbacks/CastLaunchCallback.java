package com.melvero.mca.go.player.fragments.live.callbacks;

import android.content.DialogInterface;

import com.melvero.mca.go.player.events.cast.CCPlayContentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * When the cast controller of another content is closed, the live player's channel is sent to
 * the cast device.
 */
public class CastLaunchCallback implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new CCPlayContentEvent());
    }
}
