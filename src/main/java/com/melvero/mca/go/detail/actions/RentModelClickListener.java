/*
 * Click handler for a single-price movie rent button. It sends the pricing model fixed at bind
 * time, the first loaded model, to onPricingSelected with the default payment type.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.PricingModel;

final class RentModelClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	final PricingModel model;

	
	RentModelClickListener(DetailButtonsAdapter adapter, PricingModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	
	@Override
	public final void onClick(View v) {
		adapter.actionListener.onPricingSelected(this.model, DetailButtonsAdapter.DEFAULT_PAYMENT_TYPE);
	}
	
	
}
