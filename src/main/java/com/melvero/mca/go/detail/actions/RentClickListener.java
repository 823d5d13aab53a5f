/*
 * Click handler for the episode rent button. It passes the adapter's episode, read at click time,
 * to actionListener.onEpisodeSelected.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class RentClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	
	
	RentClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public final void onClick(View v) {
		adapter.actionListener.onEpisodeSelected(adapter.episode);
	}
	
	
}
