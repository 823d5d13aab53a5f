package com.melvero.mca.go.detail.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.api.commerce.PricingRequest;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.List;

/**
 * Class to manage the response to payment method operation for an episode.
 * It will check to see if the user has access to a billing method.  If they
 * do, it will retrieve the pricings for the episode.  Otherwise the pricings
 * already loaded are offered: a choice between episode and season when both
 * are available, else the season or the episode pricings.
 * 
 */
final class EpisodePaymentMethodCallback extends GvpRequestListener {

	final SeriesPurchaseHandler series;
	final GvpSession callback;

	EpisodePaymentMethodCallback(SeriesPurchaseHandler series, GvpSession callback) {
		this.series = series;
		this.callback = callback;
	}
		
	@Override
	public final void onGvpRequestSuccess(Object result) {
		
		@SuppressWarnings("unchecked")
		List<PaymentMethod> paymentMethods = (List<PaymentMethod>) result;
		// Without episode payment methods, offer what earlier steps stored: both kinds give the
		// choice dialog, one kind gives its own list, and none gives the generic error.
		if (paymentMethods == null || paymentMethods.isEmpty()) {
			// no payment options for episode, use the pricings already loaded
			
			if (series.activity == null) {
				// Nothing is shown once the activity is gone.
				return;
			}

			// check to see if we have pricings for episode
			boolean episodePricingsFound = false;
			if (series.episodePricingModels != null && !series.episodePricingModels.isEmpty()) {
				episodePricingsFound = true;
			}
	
			// check to see if we have pricings for season and episode
			if (series.hasSeasonPricings() && episodePricingsFound) {								
				showSeasonVsEpisode(series.activity, series.episode, series.season);

			} else if (series.hasSeasonPricings()) {
				series.showSeasonPricing();
			} else if (episodePricingsFound) {
				series.showEpisodePricing();
			} else {																				
				series.showGenericError();
			}
			
		} else {
			// check to see if we got billing
			boolean deviceBillingEnabled = false;
			for (PaymentMethod method : paymentMethods) {					
				// Same billing test as for the season: one matching method is enough.
				if (method.paymentType == SeriesPurchaseHandler.billingPaymentType.value()) {
					deviceBillingEnabled = true;
				}
			}										
			
			if (deviceBillingEnabled) {
				// we're billing enabled so load price for the episode
				CommercializationItem commercializationItem = series.episode;
				// Only this path fetches episode pricings. EpisodePricingCallback stores them and
				// makes the final choice.
				GVPClient.execute(new PricingRequest(callback, commercializationItem.getCommercialId(), commercializationItem.getProductTypeId()), new EpisodePricingCallback(series));								
			} else {									

				// Without billing, the same fallback applies as when there are no payment methods.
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
										
					showSeasonVsEpisode(series.activity, series.episode, series.season);
					
				} else if (series.hasSeasonPricings()) {
					series.showSeasonPricing();
				} else if (episodePricingsFound) {
					series.showEpisodePricing();						
				} else {																				
					series.showGenericError();
				}

			}						
		}
	}

	@Override
	public final void onGvpRequestFailure(ApiException error) {									
		
		// A failed request falls back the same way as an empty answer.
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
			showSeasonVsEpisode(series.activity, series.episode, series.season);
			
		} else if (series.hasSeasonPricings()) {
			series.showSeasonPricing();
		} else if (episodePricingsFound) {
			series.showEpisodePricing();								
		} else {																			
			series.showGenericError();
		}
		
	}
	
	/**
	 * Asks whether to buy the episode or the whole season. The episode button opens the episode
	 * pricing list and the season button goes to SeriesCancelClickListener. Back or outside touch
	 * reports onCancel and removes the shadow.
	 */
	protected void showSeasonVsEpisode(Activity activity, ItaasEpisode episode, ItaasSeason season) {
		String title = activity.getString(R.string.rent_series, episode.seriesName);
		String message = activity.getString(R.string.purchase_episode_or_season);
		
		String positiveBtn = activity.getString(R.string.purchase_episode, String.valueOf(episode.episodeNumber), String.valueOf(episode.seasonNumber));
		String negativeBtn = activity.getString(R.string.purchase_season, String.valueOf(season.seasonNumber));		
		
		DialogInterface.OnCancelListener cancelListener = new OverlayDismissListener(series, false);

		DialogInterface.OnClickListener positiveListener = new ShowEpisodePricingListener(series);
		DialogInterface.OnClickListener negativeListener = new SeriesCancelClickListener(series);
		AlertDialog.Builder builder = null;
		if (activity != null) {
			builder = new AlertDialog.Builder(activity);
			// An empty title or message is left out of the dialog rather than shown blank.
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
					
		DialogHelper.showDialogOnUiThread(builder, activity);		
	}

}
