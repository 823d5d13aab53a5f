/*
 * Reacts to program-schedule fetch broadcasts by telling the live player controller when a fetch
 * has finished. Each received intent carries its fetch state in an "EPGEvent" extra.
 */
package com.melvero.mca.go.player.fragments.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.player.controllers.live.LivePlayerController;
import com.melvero.mca.gvpclient.epg.FetchState;

/**
 * The Receiver used to follow the program schedule fetches of the current channel.
 */
public class LivePlayerEpgBroadcastReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    public static final String TAG = "LivePlayerEpgBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        new StringBuilder("[registerLiveChannelBroadcastReceiver.onReceive] ").append(intent.getAction()).append(",")
                .append(intent.getExtras().get("EPGEvent"));

        // Only the END fetch state calls the controller, and other states are ignored. The intent
        // must carry extras with an "EPGEvent" value, or this line throws before any comparison.
        if (intent.getExtras().get("EPGEvent").equals(FetchState.END)) {
            LivePlayerController.onEpgFetchEnd();
        }
    }
}
