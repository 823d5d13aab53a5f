/*
 * Maps each TVOD pricing stage to a button set on the adapter. Loaded pricing makes SUBSCRIPTION
 * primary, start makes EXTERNAL_CATCHUP primary, and end and refresh leave none, notifying
 * viewListener of the cancel or start.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.purchase.PlaybackAvailabilityChecker;
import com.melvero.mca.go.detail.pricing.PricingListener;
import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.ArrayList;
import java.util.List;

public final class TvodFlowCallback implements PricingListener {
	final DetailButtonsAdapter adapter;


	public TvodFlowCallback(DetailButtonsAdapter owner) {
		adapter = owner;
	}


	@Override
	public final void onPricingLoaded() {
		adapter.setButtons(ButtonType.SUBSCRIPTION);
	}


	@Override
	public final void onPricingError() {
		// A pricing error falls back to the playback availability check, and MovieFlowCallback
		// picks the buttons from its result.
		final CatalogItem catalogItem = CatalogItem.fromSimpleItem(adapter.item);

		new PlaybackAvailabilityChecker(adapter.context, catalogItem).check(
				new MovieFlowCallback(adapter, catalogItem));
	}


	@Override
	public final void onPricingStart() {
		adapter.setButtons(ButtonType.EXTERNAL_CATCHUP);
	}


	@Override
	public final void onPricingListLoaded(List<PricingModel> pricingModelList) {
		new StringBuilder("[onTVODContent]: pricingModelList[").append(pricingModelList).append("]");

		// The list is copied into the adapter before setButtons, because binding the rent or
		// spinner row reads pricingModels. Two or more models give a spinner and fewer give a
		// single RENT button; for example, three models yield RENT_SPINNER first.
		adapter.pricingModels = new ArrayList<>(pricingModelList);

		if (adapter.pricingModels.size() > 1) { 
			adapter.setButtons(ButtonType.RENT_SPINNER); 
		} else { 
			adapter.setButtons(ButtonType.RENT);
		}
	}


	@Override
	public final void onPricingEnd() {
		adapter.setButtons(null);
		adapter.viewListener.onRecordingCancelled();
	}


	@Override
	public final void onPricingRefresh() {
		adapter.setButtons(null);
		adapter.viewListener.onRecordingStarted();
	}

}
