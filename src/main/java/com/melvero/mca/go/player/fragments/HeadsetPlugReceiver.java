/*
 * Forwards headset plug broadcasts to the fragment as a connected flag read from the "state"
 * extra. It is registered in onResume and unregistered in onPause.
 */
package com.melvero.mca.go.player.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetPlugReceiver extends BroadcastReceiver {

    final BasePlayerFragment fragment;
    
    
    HeadsetPlugReceiver (BasePlayerFragment f) {
        super();
        
        fragment = f;
    }
    
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The sticky state replayed at registration counts as connected, so it stops nothing.
        boolean connected = isInitialStickyBroadcast() || intent.getIntExtra("state", 0) == 1;
        
        fragment.onHeadsetStateChanged(connected);
        // The cast state is re-read on every headset event, so the view's cast mode follows each
        // change.
        fragment.setCastMode(fragment.isCastActive());
    }
    
}
