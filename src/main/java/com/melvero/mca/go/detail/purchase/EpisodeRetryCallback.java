/*
 * Reports the BLOCK_TVOD check made for an episode that has no matching right. A failing check
 * denies access, while a passing check or a failed request lets the flow proceed. Every outcome
 * goes to the presenter's episodePricingListener and is skipped when that listener is null.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.detail.servicecheck.callback.ServiceCheckListener;

final class EpisodeRetryCallback implements ServiceCheckListener {

    final EpisodePurchasePresenter presenter;

    EpisodeRetryCallback(EpisodePurchasePresenter presenter) { this.presenter = presenter; }


    @Override
    public final void onFailure() { if (presenter.episodePricingListener != null) presenter.episodePricingListener.onProceed(); }


    @Override
    public final void onResult(boolean ok) {
        if (!ok) {
            if (presenter.episodePricingListener != null) presenter.episodePricingListener.onAccessDenied();
        } else if (presenter.episodePricingListener != null) {
            presenter.episodePricingListener.onProceed();
        }
    }

}
