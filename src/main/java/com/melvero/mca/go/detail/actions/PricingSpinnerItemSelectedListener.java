/*
 * Forwards rent spinner choices to actionListener as pricing selections, using the default payment
 * type.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.PricingModel;

final class PricingSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final DetailButtonsAdapter adapter;
	final RentSpinnerAdapter spinnerAdapter;

	
	PricingSpinnerItemSelectedListener(DetailButtonsAdapter adapter,
			RentSpinnerAdapter spinnerAdapter) {
		this.adapter = adapter;
		this.spinnerAdapter = spinnerAdapter;
	}
	

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped, including the selection set on bind, so only a later selection of
		// another row reaches onPricingSelected.
		if (position == 0) { return; }
		
		// The choice is stored on the spinner adapter before the model at that position is looked
		// up.
		spinnerAdapter.selectedPosition = position;
		final PricingModel selectedPriceModel = spinnerAdapter.getPricingModel(position);
		this.adapter.actionListener.onPricingSelected(selectedPriceModel, DetailButtonsAdapter.DEFAULT_PAYMENT_TYPE);
	}
	
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) { }
	
	
}
