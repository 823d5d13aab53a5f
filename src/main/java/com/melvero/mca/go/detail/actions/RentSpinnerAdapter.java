/*
 * Fills a rent spinner from pricing models. Each model is turned into text by PriceFormatter, in
 * list order, after a leading prompt entry.
 */
package com.melvero.mca.go.detail.actions;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvero.mca.go.detail.pricing2.PriceFormatter;
import com.melvero.mca.gvpclient.model.PricingModel;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * Rent spinner entries: position 0 is the "rent" prompt, position n is pricing n - 1.
 */
final class RentSpinnerAdapter extends ArrayAdapter<String> {

    private final ArrayList<PricingModel> pricingModels;

    int selectedPosition;

    RentSpinnerAdapter(Context context, ArrayList<PricingModel> pricingModels) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.pricingModels = pricingModels;
        add(context.getString(R.string.rent));
        for (PricingModel model : pricingModels) {
            add(PriceFormatter.describePricing(context, model));
        }
    }

    PricingModel getPricingModel(int position) {
        // Position 0 is the prompt and has no model: get(-1) throws, so callers must handle
        // position 0 first. Example: position 2 returns pricingModels.get(1).
        return pricingModels.get(position - 1);
    }
}
