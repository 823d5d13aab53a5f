/*
 * Runs the second step of the subscribe button. Once the user is fetched, it requests the
 * subscription offers for the user's type with the shared client configuration and passes the
 * reply to SubscribeOffersCallback for the same fragment. A failed user fetch shows the API error
 * while the fragment is still attached.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.f.b.itaaslists.SubscriptionRequest;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Subscribe button: the offers are listed for the user's type, then the item's one is opened.
 */
final class SubscribeUserCallback implements UserListener {

    final VoDDetailFragment fragment;

    SubscribeUserCallback(VoDDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserLoaded(User user) {
        // Attachment is not checked here. openSubscription and the offers failure path each check
        // the activity themselves.
        GVPClient.execute(new SubscriptionRequest(GVPClient.getConfiguration(), user.getUserType()),
                new SubscribeOffersCallback(fragment));
    }

    @Override
    public final void onUserError(ApiException e) {
        if (fragment.getActivity() != null) DialogHelper.showErrorDialog(fragment.getActivity(), e);
    }
}
