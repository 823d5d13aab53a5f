/*
 * Forwards each time-tick broadcast it receives to the live player controller, with no filtering
 * of the action or the extras.
 */
package com.melvero.mca.go.player.fragments.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.player.controllers.live.LivePlayerController;

/**
 * The Receiver used to keep an eye on the current time.
 */
public class LivePlayerTimetickBroadcastReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    private static final String TAG = "LivePlayerTimetickBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        new StringBuilder("[registerTimeTickBroadcastReceiver.onReceive] ").append(intent.getAction());

        // The static controller hook runs on every delivery, so its cost is paid once per tick.
        LivePlayerController.onTimeTick();
    }
}
