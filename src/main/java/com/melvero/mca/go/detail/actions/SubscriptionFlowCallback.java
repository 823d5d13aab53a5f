/*
 * Chooses the detail buttons for each purchase-flow outcome. Subscribe and rent make those kinds
 * primary, while external catchup and blocked TVOD leave none; the blocked case also calls
 * onRecordingCancelled. A purchase request starts a playback availability check on the item, and
 * MovieFlowCallback turns its result into buttons.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.purchase.PlaybackAvailabilityChecker;
import com.melvero.mca.go.detail.purchase.pricing.PurchaseFlowListener;

public final class SubscriptionFlowCallback implements PurchaseFlowListener {

	final DetailButtonsAdapter adapter;
	final CatalogItem item;

	public SubscriptionFlowCallback(DetailButtonsAdapter owner, CatalogItem item) {
		this.adapter = owner;
		this.item = item;
	}

	@Override
	public final void onSubscribe() {
		this.adapter.setButtons(ButtonType.SUBSCRIPTION);
	}


	@Override
	public final void onRequestPurchase() {
		new PlaybackAvailabilityChecker(this.adapter.context, this.item).check(
				new MovieFlowCallback(this.adapter, this.item));
	}


	@Override
	public final void onExternalCatchup() {
		this.adapter.setButtons(null);
	}


	@Override
	public final void onRent() {
		this.adapter.setButtons(ButtonType.RENT);
	}


	@Override
	public final void onBlockTvod() {
		this.adapter.setButtons(null);
		this.adapter.viewListener.onRecordingCancelled();
	}

}
