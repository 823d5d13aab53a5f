/*
 * Session callback used after a trusted-device sign-in in the PurchasePresenter flow. A new
 * session starts the payment-methods request for the item's commercial id, which
 * PaymentMethodCallback handles. A failed sign-in makes the listener refresh pricing.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.api.commerce.PaymentMethodsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class PurchaseErrorCallback implements SessionCallback {

    final PurchasePresenter presenter;


    PurchaseErrorCallback(PurchasePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onSessionRequestFailure(ApiException ignored) {
        String tag = PurchasePresenter.TAG;
        if(presenter.listener != null) {
            presenter.listener.onPricingRefresh();
        }
    }


    /**
     * The new session is passed along so the later pricing request reuses it.
     */
    @Override
    public final void onNewSession(GvpSession session) {
        //noinspection ConstantConditions
        GVPClient.execute(new PaymentMethodsRequest(session, presenter.item.getCommercialId()), new PaymentMethodCallback(presenter, session));
    }
}
