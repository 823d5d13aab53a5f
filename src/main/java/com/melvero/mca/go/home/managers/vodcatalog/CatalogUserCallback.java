/*
 * Bridges UserManager.fetchUser to VodCatalogManager.fetchCatalogItems for one channel, carrying
 * the context and content-wise flag through.
 */
package com.melvero.mca.go.home.managers.vodcatalog;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CatalogUserCallback implements UserListener {
    final Context context;
    final ItaasChannel channel;
    final boolean contentWise;
    final VodCatalogManager manager;

    CatalogUserCallback(final VodCatalogManager manager, final Context context, final ItaasChannel channel, final boolean contentWise) {
        this.manager = manager;
        this.context = context;
        this.channel = channel;
        this.contentWise = contentWise;
    }

    @Override
    public final void onUserError(final ApiException ex) {
        // A failed user lookup still loads the catalog with a null user, so the request goes out
        // with user id -1.
        this.manager.fetchCatalogItems(this.context, this.channel, null, this.contentWise);
    }

    @Override
    public final void onUserLoaded(final User user) {
        new StringBuilder("[onGetUserSuccess]: user [").append(user).append("]");
        this.manager.fetchCatalogItems(this.context, this.channel, user, this.contentWise);
    }
}
