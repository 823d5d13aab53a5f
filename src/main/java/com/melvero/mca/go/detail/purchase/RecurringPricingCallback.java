/*
 * Receives season pricings for a SeriesPurchaseHandler, then always continues with fetchPricings
 * on the same session, whether the request succeeds or fails. The handler's seasonPricingModels is
 * replaced only when at least one returned pricing is non-recurring.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class RecurringPricingCallback extends GvpRequestListener {

    final SeriesPurchaseHandler presenter;
    final GvpSession         session;


    RecurringPricingCallback(SeriesPurchaseHandler presenter, GvpSession session) {
        this.presenter = presenter;
        this.session = session;
    }


    @Override
    public final void onGvpRequestSuccess(Object response) {
        final List<PricingModel> seasonPricingModels = (List<PricingModel>) response;
        final List<PricingModel> pricings = new ArrayList<>();
        if (seasonPricingModels != null && !seasonPricingModels.isEmpty()) {
            for (PricingModel item : seasonPricingModels) {
                if (!item.isRecurring) pricings.add(item);
            }
        }

        // The stored copy is the full response, recurring entries included. For example, two
        // recurring pricings plus one single pricing store all three, while two recurring pricings
        // alone leave the field untouched.
        if (!pricings.isEmpty()) presenter.seasonPricingModels = new ArrayList<>(seasonPricingModels);

        presenter.fetchPricings(session);
    }


    @Override
    public final void onGvpRequestFailure(ApiException apiException) {
        // Ignore the error and go on fetching pricings.
        presenter.fetchPricings(session);
    }

}
