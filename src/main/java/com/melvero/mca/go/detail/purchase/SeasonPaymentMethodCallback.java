package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.api.commerce.PaymentMethodsRequest;
import com.melvero.mca.gvpclient.request.api.commerce.PricingRequest;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Class to manage the response to payment method operation for a season.
 * It will check to see if the user has access to billing method.  If they
 * do it will retrieve the pricings for the season.  Otherwise the payment
 * methods for the episode are loaded.
 * 
 */
final class SeasonPaymentMethodCallback extends GvpRequestListener {

	final SeriesPurchaseHandler series;
	final GvpSession callback;

	SeasonPaymentMethodCallback(SeriesPurchaseHandler series, GvpSession callback) {
		this.series = series;
		this.callback = callback;
	}
		
	@Override
	public final void onGvpRequestSuccess(Object result) {
		@SuppressWarnings("unchecked")
		List<PaymentMethod> paymentMethods = (List<PaymentMethod>) result;
		// Null, empty and failed answers all fall back to the episode payment methods, so a season
		// without options never stops the flow.
		if (paymentMethods == null || paymentMethods.isEmpty()) {			
			// no payment options for season, load payment options for episode
			GVPClient.execute(new PaymentMethodsRequest(callback, series.episode.id), new EpisodePaymentMethodCallback(series, callback));
		} else { 
			
			// check to see if we got billing
			boolean deviceBillingEnabled = false;
			for (PaymentMethod method : paymentMethods) {
				// Billing counts if any method matches. The loop does not stop early, but the
				// result is the same.
				if (method.paymentType == SeriesPurchaseHandler.billingPaymentType.value()) {
					deviceBillingEnabled = true;
				}
			}

			if (deviceBillingEnabled) {
				// we're billing enabled so load price for the season
				CommercializationItem commercialItem = series.season;
				// Season pricings are requested with the season's commercial id and product type
				// id.
				GVPClient.execute(new PricingRequest(callback, commercialItem.getCommercialId(), commercialItem.getProductTypeId()), new RecurringPricingCallback(series, callback));								
			} else {																
				// no billing, load payment options for episode
				GVPClient.execute(new PaymentMethodsRequest(callback, series.episode.id), new EpisodePaymentMethodCallback(series, callback));					
			}

		}
		
	}

	@Override
	public final void onGvpRequestFailure(ApiException error) {														
		// no payment options for season, load payment options for episode
		GVPClient.execute(new PaymentMethodsRequest(callback, series.episode.id), new EpisodePaymentMethodCallback(series, callback));					
	}

}
