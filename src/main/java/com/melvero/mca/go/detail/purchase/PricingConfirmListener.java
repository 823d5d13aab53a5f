/*
 * Confirm-button handler for the pricing dialog. It purchases the serie item with whatever pricing
 * sits in slot zero of the shared models array, which PricingChoiceListener fills.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;

final class PricingConfirmListener implements DialogInterface.OnClickListener {

    final SeriesPurchaseHandler presenter;

    final SerieItem     item;
    final PricingModel[] models;


    PricingConfirmListener(SeriesPurchaseHandler presenter, SerieItem item, PricingModel[] models) {
        this.presenter = presenter;
        this.item = item;
        this.models = models;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.purchasePricing(item, models[0]);
    }

}
