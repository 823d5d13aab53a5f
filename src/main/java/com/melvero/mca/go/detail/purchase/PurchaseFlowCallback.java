/*
 * Resumes a PurchasePresenter after a service check. A passing check calls
 * handlePurchaseResult(true), which notifies the listener according to commercialization type. A
 * failed request or a failing check reports cancellation through notifyPurchaseCancelled.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.detail.servicecheck.callback.ServiceCheckListener;

/**
 * Service check callback that resumes the purchase flow of a {@link PurchasePresenter}.
 */
public final class PurchaseFlowCallback implements ServiceCheckListener {

    final PurchasePresenter presenter;


    public PurchaseFlowCallback(PurchasePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onFailure() {
        presenter.notifyPurchaseCancelled();
    }


    @Override
    public final void onResult(boolean ok) {
        if (ok) presenter.handlePurchaseResult(true);
        else presenter.notifyPurchaseCancelled();
    }

}
