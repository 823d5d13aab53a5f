/*
 * Turns the pricing answer for an episode into the next purchase dialog. It may replace
 * episodePricingModels on the shared SeriesPurchaseHandler before it reads that list and the
 * season list. The success and failure paths pick the next step the same way. They choose among
 * the season-or-episode dialog, one pricing list, and the generic error.
 */
package com.melvero.mca.go.detail.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to manage the response to pricing operation for an episode.  If
 * there are non recurring pricings, the episode pricings are kept.  Then
 * the user is offered a choice between episode and season pricings when
 * both are available, else the season or the episode pricings.
 * 
 */
final class EpisodePricingCallback extends GvpRequestListener {

	/**
	 * Shared handler: this callback may replace its episode pricings, and its lists decide which
	 * dialog follows.
	 */
	final SeriesPurchaseHandler series;

	EpisodePricingCallback(SeriesPurchaseHandler series) {
		this.series = series;
	}

	@Override
	public final void onGvpRequestSuccess(Object result) {
		@SuppressWarnings("unchecked")
		List<PricingModel> pricings = (List<PricingModel>) result;

		// Stays empty for a null or empty answer, so the stored episode pricings are then left as
		// they were.
		List<PricingModel> nonrecurringPricings = new ArrayList<PricingModel>();
		if (pricings != null && !pricings.isEmpty()) {
			// collect the non recurring pricings
			for (PricingModel pricing : pricings) {
				if (!pricing.isRecurring) {
					nonrecurringPricings.add(pricing);
				}
			}										
		}

		if (!nonrecurringPricings.isEmpty()) {
			// The whole answer is copied, recurring entries included. For example, recurring A and
			// one-time B store both A and B, while recurring A alone stores nothing.
			series.episodePricingModels = new ArrayList<PricingModel>(pricings);
		}											

		// Without an activity no dialog can be shown, so the callback ends after storing the
		// pricings.
		if (series.activity == null) {
			return;
		}
					
		// check to see if we have pricings for episode
		boolean episodePricingsFound = false;
		if (series.episodePricingModels != null && !series.episodePricingModels.isEmpty()) {
			episodePricingsFound = true;
		}
		
		// check to see if we have pricings for season and episode
		if (series.hasSeasonPricings() && episodePricingsFound) {				
				
			// Title and button texts are filled from the episode's series name, its episode and
			// season numbers, and the season's number.
			String title = series.activity.getString(R.string.rent_series, series.episode.seriesName);
			String message = series.activity.getString(R.string.purchase_episode_or_season);
			
			String positiveBtn = series.activity.getString(R.string.purchase_episode, 
					String.valueOf(series.episode.episodeNumber), String.valueOf(series.episode.seasonNumber));
			String negativeBtn = series.activity.getString(R.string.purchase_season, String.valueOf(series.season.seasonNumber));		
			
			// Built with positive false, so a back cancel reports onCancel and removes the shadow.
			DialogInterface.OnCancelListener cancelListener = new OverlayDismissListener(series, false);

			DialogInterface.OnClickListener positiveListener = new ShowEpisodePricingListener(series);
			DialogInterface.OnClickListener negativeListener = new SeriesCancelClickListener(series);
			// Stays null only when there is no activity; the guard above already returns in that
			// case.
			AlertDialog.Builder builder = null;
			if (series.activity != null) {
				builder = new AlertDialog.Builder(series.activity);
				if (title != null && !title.isEmpty()) {
					builder.setTitle(title);
				}
				if (message != null && !message.isEmpty()) {
					builder.setMessage(message);
				}
				if (positiveBtn != null) {
					builder.setPositiveButton(positiveBtn, positiveListener);
				}
				if (negativeBtn != null) {
					builder.setNegativeButton(negativeBtn, negativeListener);
				}
				builder.setCancelable(true);
				builder.setOnCancelListener(cancelListener);	
			}
						
			DialogHelper.showDialogOnUiThread(builder, series.activity);
			
		} else if (series.hasSeasonPricings()) {
			series.showSeasonPricing();
		} else if (episodePricingsFound) {
			series.showEpisodePricing();
		} else {																				
			// Neither list has entries, so only the generic error can be shown.
			series.showGenericError();
		}

	}

	/**
	 * No new pricings arrive on failure, so the choice is made from whatever lists the handler
	 * already holds.
	 */
	@Override
	public final void onGvpRequestFailure(ApiException error) {
						
		if (series.activity == null) {
			return;
		}
		
		// check to see if we have pricings for episode
		boolean episodePricingsFound = false;
		if (series.episodePricingModels != null && !series.episodePricingModels.isEmpty()) {
			episodePricingsFound = true;
		}
																
		// check to see if we have pricings for season and episode
		if (series.hasSeasonPricings() && episodePricingsFound) {										
			
			String title = series.activity.getString(R.string.rent_series, series.episode.seriesName);
			String message = series.activity.getString(R.string.purchase_episode_or_season);
			
			String positiveBtn = series.activity.getString(R.string.purchase_episode, 
					String.valueOf(series.episode.episodeNumber), String.valueOf(series.episode.seasonNumber));
			String negativeBtn = series.activity.getString(R.string.purchase_season, String.valueOf(series.season.seasonNumber));		
			
			DialogInterface.OnCancelListener cancelListener = new OverlayDismissListener(series, false);

			DialogInterface.OnClickListener positiveListener = new ShowEpisodePricingListener(series);
			DialogInterface.OnClickListener negativeListener = new SeriesCancelClickListener(series);
			AlertDialog.Builder builder = null;
			if (series.activity != null) {
				builder = new AlertDialog.Builder(series.activity);
				if (title != null && !title.isEmpty()) {
					builder.setTitle(title);
				}
				if (message != null && !message.isEmpty()) {
					builder.setMessage(message);
				}
				if (positiveBtn != null) {
					builder.setPositiveButton(positiveBtn, positiveListener);
				}
				if (negativeBtn != null) {
					builder.setNegativeButton(negativeBtn, negativeListener);
				}
				builder.setCancelable(true);
				builder.setOnCancelListener(cancelListener);	
			}
						
			DialogHelper.showDialogOnUiThread(builder, series.activity);
			
		} else if (series.hasSeasonPricings()) {
			series.showSeasonPricing();
		} else if (episodePricingsFound) {
			series.showEpisodePricing();
		} else {																				
			series.showGenericError();
		}
		
	}
}
