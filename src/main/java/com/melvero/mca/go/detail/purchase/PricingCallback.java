/*
 * Receives the pricing list requested by PaymentMethodCallback and keeps only the non-recurring
 * pricings, passing them to the PurchasePresenter's listener through onPricingListLoaded. A null
 * or empty response, a list of only recurring pricings, or a failed request all make the listener
 * refresh instead.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class PricingCallback extends GvpRequestListener {

    final PurchasePresenter presenter;


    PricingCallback(PurchasePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onGvpRequestSuccess(Object response) {
        final List<PricingModel> seasonPricingModels = (List<PricingModel>) response;
        final List<PricingModel> pricings = new ArrayList<>();
        if (seasonPricingModels != null && !seasonPricingModels.isEmpty()) {
            for (PricingModel item : seasonPricingModels) {
                // For example, three pricings with one recurring yield two loaded pricings, while
                // an all-recurring list yields none and leads to a refresh.
                if (!item.isRecurring) pricings.add(item);
            }
        }

        if (pricings.isEmpty()) {
            if(presenter.listener != null) {
                presenter.listener.onPricingRefresh();
            }
        } else {

            if(presenter.listener != null) {
                presenter.listener.onPricingListLoaded(pricings);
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
