/*
 * Opens the episode pricing choice when the episode button of the season-or-episode dialog is
 * clicked.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.DialogInterface;

final class ShowEpisodePricingListener implements DialogInterface.OnClickListener {
	final SeriesPurchaseHandler series;

	ShowEpisodePricingListener(SeriesPurchaseHandler series) {
		this.series = series;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		series.showEpisodePricing();
	}
}
