/*
 * Begins the series purchase chain once a session is opened. It requests the season's payment
 * methods and passes the session on to SeasonPaymentMethodCallback. If no session can be opened,
 * it shows the generic error.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.api.commerce.PaymentMethodsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SeasonUserCallback implements SessionCallback {

	final SeriesPurchaseHandler series;

	SeasonUserCallback(SeriesPurchaseHandler series) {
		this.series = series;
	}

	@Override
	public final void onSessionRequestFailure(ApiException error) {
		series.showGenericError();
	}

	@Override
	public final void onNewSession(GvpSession gvpSession) {
		GVPClient.execute(new PaymentMethodsRequest(gvpSession, series.season.id), new SeasonPaymentMethodCallback(series, gvpSession));
	}
}
