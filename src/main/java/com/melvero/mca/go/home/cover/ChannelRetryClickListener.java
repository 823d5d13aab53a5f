/*
 * Retry action for the live card's error state: clears liveError, asks the channel listener to
 * refresh, and rebinds all rows.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

final class ChannelRetryClickListener implements View.OnClickListener {

	final ChannelAdapter channelAdapter;
	
	ChannelRetryClickListener(ChannelAdapter channelAdapter) {
		this.channelAdapter = channelAdapter;
	}

	@Override
	public final void onClick(View v) {
		this.channelAdapter.liveError = false;
		this.channelAdapter.cardListener.onRefresh();
		this.channelAdapter.notifyDataSetChanged();
	}
}
