/*
 * Handles the subscription offer list fetched for the subscribe button. It picks the first offer
 * in the page whose id is among the current item's subscription ids and passes it to
 * openSubscription. When nothing matches, it passes null, and openSubscription shows the missing
 * URL dialog. A request failure shows the API error instead, but only while the fragment is
 * attached.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Opens the first offer that sells the item shown; with none, the URL check reports it.
 */
final class SubscribeOffersCallback extends GvpRequestListener {

    final VoDDetailFragment fragment;

    SubscribeOffersCallback(VoDDetailFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onGvpRequestSuccess(Object response) {
        final GVPPaginatedList page = (GVPPaginatedList) response;
        ItaasSubscription offer = null;
        // With no page, no list or no current item, the search is skipped and openSubscription
        // receives null.
        if (page != null && page.list != null && fragment.currentItem != null) {
            final List<Long> ids = fragment.currentItem.getSubscriptions();
            // Page order decides the match. For an item sold by offers 7 and 9, a page listing 9
            // and then 7 selects offer 9.
            for (ItaasSubscription subscription : (List<ItaasSubscription>) page.list) {
                if (ids != null && ids.contains(subscription.getId())) {
                    offer = subscription;
                    break;
                }
            }
        }
        fragment.openSubscription(offer);
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        if (fragment.getActivity() != null) DialogHelper.showErrorDialog(fragment.getActivity(), exception);
    }
}
