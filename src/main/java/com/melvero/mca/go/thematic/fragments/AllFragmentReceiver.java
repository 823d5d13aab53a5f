/*
 * Bridges a broadcast to the catalog adapter: every received intent, whatever its content, makes
 * the adapter refresh live covers for the fragment's visible position range.
 */
package com.melvero.mca.go.thematic.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.CatalogAdapter;

final class AllFragmentReceiver extends BroadcastReceiver {
	final ThematicAllFragment fragment;
	final CatalogAdapter listener;
	AllFragmentReceiver(ThematicAllFragment fragment, CatalogAdapter listener) {
		this.fragment = fragment;
		this.listener = listener;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent and context are ignored, and the visible range is read when the broadcast
		// arrives.
		listener.refreshLiveCovers(fragment.getFirstVisiblePosition(), fragment.getLastVisiblePosition());
	}
}
