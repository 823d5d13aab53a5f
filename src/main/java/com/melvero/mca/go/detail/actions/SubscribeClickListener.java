/*
 * Click handler for the subscribe button. It calls actionListener.onStart with no arguments, so it
 * carries no item data.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class SubscribeClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	
	
	SubscribeClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onStart();
	}
	
	
}
