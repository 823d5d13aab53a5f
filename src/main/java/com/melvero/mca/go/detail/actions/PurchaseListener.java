/*
 * Receives the outcome of an episode's purchase flow and records it in the adapter's actions under
 * the episode id. Subscribe, external catch-up, rent and block outcomes are recorded at once. A
 * purchase request first runs a PlaybackAvailabilityChecker on the catalog item, and
 * PlaybackChoiceListener records the play action when that check ends.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.purchase.PlaybackAvailabilityChecker;
import com.melvero.mca.go.detail.pricing.PricingStateListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

final class PurchaseListener implements com.melvero.mca.go.detail.purchase.pricing.PurchaseFlowListener {
    final ContentSelector adapter;
    final ItaasEpisode episode;
    final CatalogItem item;

    PurchaseListener(final ContentSelector adapter, final ItaasEpisode episode,
                     final CatalogItem item) {
        this.adapter = adapter;
        this.episode = episode;
        this.item = item;
    }

    @Override
    public void onSubscribe() {
        adapter.actions.append(episode.id, PlayAction.SUBSCRIPTION);
    }

    @Override
    public void onRequestPurchase() {
        // If the check reports an error, nothing is recorded, since PlaybackChoiceListener ignores
        // onStateError.
        final PlaybackAvailabilityChecker checker = new PlaybackAvailabilityChecker(adapter.context, item);
        final PricingStateListener listener = new PlaybackChoiceListener(this);
        checker.check(listener);
    }

    @Override
    public void onExternalCatchup() {
        adapter.actions.append(episode.id, PlayAction.EXTERNAL_CATCHUP);
    }

    @Override
    public void onRent() {
        adapter.actions.append(episode.id, PlayAction.RENT);
    }

    @Override
    public void onBlockTvod() {
        adapter.actions.append(episode.id, PlayAction.BLOCK_TVOD);
    }
}
