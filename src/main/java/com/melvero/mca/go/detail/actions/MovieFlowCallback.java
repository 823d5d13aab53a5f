/*
 * Turns the stages of a movie playback check into detail buttons. Start and error leave no primary
 * button, and error also calls viewListener.onRecordingFinished. On end, a movie already playing
 * on the cast session gets no play button and viewListener is told it is cast; otherwise PLAY_VOD
 * becomes primary. actionListener then receives the item as movie media.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.pricing.PricingStateListener;
import com.melvero.mca.gvpclient.model.type.MediaType;

final class MovieFlowCallback implements PricingStateListener {

	final DetailButtonsAdapter adapter;
	final CatalogItem item;


	MovieFlowCallback(DetailButtonsAdapter owner, CatalogItem item) {
		adapter = owner;
		this.item = item;
	}


	@Override
	public final void onStateStart() {
		adapter.setButtons(null);
	}


	@Override
	public final void onStateError() {
		adapter.setButtons(null);
		adapter.viewListener.onRecordingFinished();
	}


	@Override
	public final void onStateEnd() {
		// Check whether the media can be played on Cast
		if (CastManager.peekInstance() != null && CastManager.peekInstance().isCurrentMedia(this.item.id, MediaType.MOVIE)) {
			adapter.setButtons(null);
			adapter.viewListener.onRecordingRequested(this.item, true, false);
		} else {
			adapter.setButtons(ButtonType.PLAY_VOD);
			adapter.viewListener.onRecordingRequested(this.item, false, false);
		}

		adapter.actionListener.onMediaSelected(item, MediaType.MOVIE);
	}
}
