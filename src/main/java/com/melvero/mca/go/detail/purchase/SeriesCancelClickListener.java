/*
 * Dialog button handler that sends a SeriesPurchaseHandler back to its season pricing by calling
 * showSeasonPricing on each click.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.DialogInterface;

final class SeriesCancelClickListener implements DialogInterface.OnClickListener {

    final SeriesPurchaseHandler presenter;


    SeriesCancelClickListener(SeriesPurchaseHandler presenter) { this.presenter = presenter; }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tag = SeriesPurchaseHandler.TAG;
        presenter.showSeasonPricing();
    }

}
