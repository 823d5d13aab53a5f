/*
 * Resumes an EpisodePurchasePresenter after its ADVANCED_TV service check. A passing check goes on
 * to check the presenter's stored user rights, while a failed request or a failing check cancels
 * the flow.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.detail.servicecheck.callback.ServiceCheckListener;

final class EpisodeFlowCallback implements ServiceCheckListener {

    final EpisodePurchasePresenter presenter;


    EpisodeFlowCallback(EpisodePurchasePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onFailure() { presenter.notifyCancelled(); }


    @Override
    public final void onResult(boolean ok) {
        if (ok) presenter.checkRights(presenter.userRights);
        else presenter.notifyCancelled();
    }

}
