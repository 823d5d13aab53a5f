/*
 * Bridges a broadcast to the live cover adapter: every received intent, whatever its content,
 * makes the adapter update the times shown for the fragment's visible position range.
 */
package com.melvero.mca.go.thematic.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.LiveCoverAdapter;

final class LiveFragmentReceiver extends BroadcastReceiver {
	final ThematicLiveFragment fragment;
	final LiveCoverAdapter listener;
	LiveFragmentReceiver(ThematicLiveFragment fragment, LiveCoverAdapter adapter) {
		this.fragment = fragment;
		this.listener = adapter;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent and context are ignored, and the visible range is read when the broadcast
		// arrives.
		listener.updateVisibleTimes(fragment.getFirstVisiblePosition(), fragment.getLastVisiblePosition());
	}
}
