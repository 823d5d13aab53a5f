/*
 * Adds a season-or-episode choice on top of the single purchase. startPurchase stores the season
 * and episode, clears earlier pricings and opens a session. The callbacks that follow fill the
 * pricing lists and call back into the show methods here. showPricingChoice lists one item's
 * pricings in a single-choice dialog, and purchasePricing passes a chosen pricing to
 * executePurchase with billing as the payment type.
 */
package com.melvero.mca.go.detail.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.FrameLayout;

import com.melvero.mca.go.detail.pricing2.PriceFormatter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.api.commerce.PaymentMethodsRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class SeriesPurchaseHandler extends PurchaseHandler {

	final static String TAG = "u";

	/**
	 * Payment methods are compared with this value to decide whether billing is enabled, and
	 * purchases made through purchasePricing use it.
	 */
	static final PaymentType billingPaymentType = PaymentType.BILLING;

	ItaasSeason season;
	/**
	 * Null or empty both mean no season pricing to hasSeasonPricings.
	 */
	ArrayList<PricingModel> seasonPricingModels;

	ItaasEpisode episode;
	ArrayList<PricingModel> episodePricingModels;

	public SeriesPurchaseHandler(Activity activity, FrameLayout container) {
		super (activity, container);
	}

	/**
	 * Method to start the process of purchasing a series item. It opens a
	 * session and then loads the payment methods of the season.
	 */
	public final void startPurchase(ItaasSeason season, ItaasEpisode episode) {
		// Either null ends the purchase with the generic error before any request is sent.
		if (season == null || episode == null) {
			showGenericError();
			return;
		}
			
		this.season = season;
		// Cleared so that lists from an earlier purchase on this handler are not offered again.
		this.seasonPricingModels = null;

		this.episode = episode;
		this.episodePricingModels = null;
		
		GVPClient.signInTrustedDevice(activity, new SeasonUserCallback(this));
	}
	
	private void showPricingChoice(SerieItem series, List<PricingModel> pricings) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		String title = "";
		// Example: an episode titled Pilot, episode 1 of season 2, gets Pilot followed by the
		// purchase_episode text filled with 1 and 2.
		if (series.getMovieType() == MovieType.EPISODE) {
			title = series.getTitle() + " " + activity.getString(R.string.purchase_episode, String.valueOf(series.getOrderEpisode()), String.valueOf(series.getSeasonNumber()));
		} else {
			title = series.getSerieName() + " " + activity.getString(R.string.purchase_season, String.valueOf(series.getSeasonNumber()));
		}
		
		builder.setTitle(title);
		// pricings must be non-null; there is one row of text per pricing, in list order.
		String[] pricingsText = new String[pricings.size()];
		for (int i=0; i<pricings.size(); i++) {
			PricingModel pm = pricings.get(i);
			pricingsText[i] = PriceFormatter.describePricing(activity, pm);
		}
		
		// The same one-slot array goes to both listeners; it starts holding null, and -1 means no
		// row is preselected.
		PricingModel[] selectedPricings = new PricingModel[1];
		
		builder.setSingleChoiceItems(pricingsText, -1, new PricingChoiceListener(this, pricingsText, selectedPricings, pricings));
		builder.setPositiveButton(R.string.purchase_select_button, new PricingConfirmListener(this, series, selectedPricings));
		
		// Built with positive false, so the cancel button and a back cancel both report onCancel
		// and remove the shadow.
		OverlayDismissListener cancelListener = new OverlayDismissListener(this, false);
		builder.setNegativeButton(R.string.purchase_cancel_button, cancelListener);
		
		builder.setCancelable(true);
		builder.setOnCancelListener(cancelListener);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	final void showEpisodePricing() {
		showPricingChoice(episode, episodePricingModels);
	}
	
	/**
	 * Next step after the season pricings: the payment methods of the episode.
	 */
	final void fetchPricings(GvpSession session) {
		GVPClient.execute(new PaymentMethodsRequest(session, episode.id), new EpisodePaymentMethodCallback(this, session));
	}

	final void showSeasonPricing() {
		showPricingChoice(season, seasonPricingModels);		
	}

	final boolean hasSeasonPricings() {
		return seasonPricingModels != null && !seasonPricingModels.isEmpty();
	}
	
	final void showGenericError() {
		
		// With no activity no dialog can be built, so the error is dropped.
		if (activity == null) {
			return;
		}

		String genericErrorMessage = activity.getApplicationContext().getString(R.string.generic_error_message);
		showError(genericErrorMessage);
	}

	/**
	 * Purchases the selected pricing of a season or episode with the billing
	 * payment type.
	 */
	final void purchasePricing(SerieItem item, PricingModel selectedPricing) {
		if (item != null && selectedPricing != null) {
			ProductType type = ProductType.fromMovieType(item.getMovieType());
			executePurchase(item, selectedPricing, billingPaymentType, type, PriceFormatter.formatPrice(selectedPricing));
		} else {
			// A missing item or pricing shows the generic error instead of starting a purchase.
			showGenericError();
		}
	}

}
