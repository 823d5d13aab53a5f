/*
 * Handles the payment methods returned for the presenter's item after a trusted-device sign-in.
 * When the default BILLING method is among them, it requests that item's pricings with the same
 * session and hands the response to PricingCallback. An empty, null or failed response makes the
 * listener refresh pricing instead.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.api.commerce.PricingRequest;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class PaymentMethodCallback extends GvpRequestListener {

    final PurchasePresenter presenter;
    /**
     * Session from the sign-in, reused so the pricing request runs in the same session.
     */
    final GvpSession         session;


    PaymentMethodCallback(PurchasePresenter presenter, GvpSession session) {
        this.presenter = presenter;
        this.session = session;
    }


    @Override
    public final void onGvpRequestSuccess(Object response) {
        final List<PaymentMethod> data = (List<PaymentMethod>) response;
        if (data == null || data.isEmpty()) {
            if(presenter.listener != null) {
                presenter.listener.onPricingRefresh();
            }
        } else {
            // Pricings are only requested when the default payment method is available.
            boolean containsWantedMethod = false;
            for (PaymentMethod method : data) {
                // Compares against the numeric value of DEFAULT_PAYMENT_TYPE. Any one match sets
                // the flag, and later entries cannot clear it.
                if (method.paymentType == PurchasePresenter.DEFAULT_PAYMENT_TYPE.value()) containsWantedMethod = true;
            }
            if (containsWantedMethod) {
                GVPClient.execute(new PricingRequest(session, presenter.item.getCommercialId(), presenter.item.getProductTypeId()), new PricingCallback(presenter));
            }
        }
    }


    @Override
    public final void onGvpRequestFailure(ApiException apiException) {
        if(presenter.listener != null) {
            presenter.listener.onPricingRefresh();
        }
    }
}
