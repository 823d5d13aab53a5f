/*
 * Click handler that passes the catalog item it was built with to the adapter's episodeListener
 * through onItemClicked, whichever view was tapped.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.go.common.catalog.CatalogItem;

final class ContentClickListener implements View.OnClickListener {
    final ContentSelector adapter;
    final CatalogItem item;

    ContentClickListener(final ContentSelector adapter, final CatalogItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(final View v) {
        this.adapter.episodeListener.onItemClicked(item);
    }
}
