/*
 * Broadcast receiver that makes its fragment load the visible channels. It acts only when an EPG
 * channels request reports FetchState.END and the shared EpgSync instance has no error; any other
 * case is ignored.
 */
package com.melvero.mca.go.home.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.FetchState;

final class EpgReceiver extends BroadcastReceiver {
	final HomeBaseFragment fragment;
	
	EpgReceiver(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// On EPG channels request end - Load visible channels
		if (intent.getExtras() != null) {
			FetchState state = (FetchState) intent.getExtras().get("EPGEvent");
			String action = intent.getAction();
			
			// The action is null-checked here because switching on a null string throws a
			// NullPointerException.
			if (action != null && state != null && state.equals(FetchState.END)
					&& !EpgSync.peekInstance().hasError) {
				switch(action) {
					case "com.melvero.mca.gvpclient.request.epg.channels":
						fragment.loadVisibleChannels();					
						break;
				}
			}
		}
	}
}
