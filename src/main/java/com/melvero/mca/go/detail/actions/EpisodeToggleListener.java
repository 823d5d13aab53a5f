/*
 * Expands or collapses one episode row when tapped. ContentSelector's expandedHolder and
 * expandedPosition record the open row, and this listener updates them on each toggle, so rows
 * opened through it stay one at a time.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

final class EpisodeToggleListener implements View.OnClickListener {
    final ContentSelector adapter;
    final EpisodeViewHolder holder;
    final ItaasEpisode episode;
    final CatalogItem item;
    final int position;

    EpisodeToggleListener(final ContentSelector adapter, final EpisodeViewHolder holder,
                          final ItaasEpisode episode, final CatalogItem item, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.episode = episode;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A visible expandable part means this row is open, so it collapses and the record is
        // cleared to -1 and null.
        if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
            ContentSelector.collapse(holder);
            this.adapter.expandedPosition = -1;
            this.adapter.expandedHolder = null;
        } else {
            // Another open row is collapsed first; for example, tapping row 3 while row 1 is open
            // collapses 1, expands 3 and records 3.
            if (this.adapter.expandedHolder != null) {
                ContentSelector.collapse(this.adapter.expandedHolder);
            }
            this.adapter.expand(holder, episode, item);
            this.adapter.expandedPosition = position;
            this.adapter.expandedHolder = holder;
        }
    }
}
