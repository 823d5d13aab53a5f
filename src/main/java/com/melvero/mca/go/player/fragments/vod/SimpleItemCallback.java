/*
 * Listener for the VoD detail request. On success, it replaces the fragment's catalog item with
 * one built from the returned item and reports that the data has loaded. On failure, it reports a
 * load error.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SimpleItemCallback extends GvpRequestListener {

    /**
     * The fragment is reached through the parent session callback that issued the request.
     */
    final SimpleItemSessionCallback parent;

    SimpleItemCallback(SimpleItemSessionCallback sessionCallback) {
        parent = sessionCallback;
    }

    @Override
    public final void onGvpRequestSuccess(Object response) {
        SimpleItem simpleItemResponse = (SimpleItem)response;
        // The new catalog item replaces the old one before onDataLoaded runs, so the fragment
        // reads the fresh data.
        parent.fragment.catalogItem = CatalogItem.fromSimpleItem(simpleItemResponse);
        parent.fragment.onDataLoaded();
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        parent.fragment.onLoadError();
    }
}
