/*
 * Broadcast receiver that ignores the intent's contents and forwards every broadcast it receives
 * to the live detail fragment's onLiveBroadcastReceived.
 */
package com.melvero.mca.go.detail.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LiveDetailReceiver extends BroadcastReceiver {
	
	final LiveDetailFragment detailFragment;
	
	LiveDetailReceiver(LiveDetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		detailFragment.onLiveBroadcastReceived();
	}
}
