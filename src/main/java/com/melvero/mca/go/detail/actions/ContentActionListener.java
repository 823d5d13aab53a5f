/*
 * Click handler that forwards a tap to the adapter's episodeListener as onItemClicked with the
 * catalog item captured at creation; the tapped view is ignored.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.go.common.catalog.CatalogItem;

final class ContentActionListener implements View.OnClickListener {
    final ContentSelector adapter;
    final CatalogItem item;

    ContentActionListener(final ContentSelector adapter, final CatalogItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(final View v) {
        this.adapter.episodeListener.onItemClicked(item);
    }
}
