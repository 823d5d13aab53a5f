/*
 * Records the pricing picked in a single-choice dialog so that a later confirm click can buy it.
 * The chosen pricing is written into slot zero of the models array, which PricingConfirmListener
 * shares.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.List;

final class PricingChoiceListener implements DialogInterface.OnClickListener {

    final SeriesPurchaseHandler presenter;

    final String[] labels;
    final PricingModel[] models;
    final List pricingList;


    PricingChoiceListener(SeriesPurchaseHandler presenter, String[] labels, PricingModel[] models, List pricingList) {
        this.presenter = presenter;
        this.labels = labels;
        this.models = models;
        this.pricingList = pricingList;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tag = SeriesPurchaseHandler.TAG;
        new StringBuilder("[showSerieItemPurchasePopUp.onClick]: ").append(labels[which]);

        // The index which selects from pricingList, so the labels and the list must be in the same
        // order.
        models[0] = ((List<PricingModel>) pricingList).get(which);
    }

}
