/*
 * Handles the BLOCK_TVOD service-check result for a PurchasePresenter. A passing check ends
 * pricing through the presenter's listener. A failed request or a failing check instead signs in a
 * trusted device and continues the flow with PurchaseErrorCallback.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.detail.servicecheck.callback.ServiceCheckListener;
import com.melvero.mca.gvpclient.GVPClient;

final class CatchupFlowCallback implements ServiceCheckListener {

    final PurchasePresenter presenter;


    CatchupFlowCallback(PurchasePresenter presenter) { this.presenter = presenter; }


    @Override
    public final void onFailure() {
        GVPClient.signInTrustedDevice(presenter.context, new PurchaseErrorCallback(presenter));
    }


    @Override
    public final void onResult(boolean ok) {
        if (ok) {
            if(presenter.listener != null) {
                presenter.listener.onPricingEnd();
            }
        } else GVPClient.signInTrustedDevice(presenter.context, new PurchaseErrorCallback(presenter));
    }

}
