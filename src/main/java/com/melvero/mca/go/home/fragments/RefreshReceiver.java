/*
 * Broadcast receiver that calls its fragment's onRefresh for every broadcast, whatever its action
 * or extras.
 */
package com.melvero.mca.go.home.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	final HomeBaseFragment fragment;
	
	RefreshReceiver(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.onRefresh();
	}
}
