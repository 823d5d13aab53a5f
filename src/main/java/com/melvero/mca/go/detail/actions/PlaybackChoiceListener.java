/*
 * Pricing-state listener that records, once the availability check ends, whether the purchase's
 * episode should play on the cast device or locally; start and error events do nothing.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.detail.pricing.PricingStateListener;
import com.melvero.mca.gvpclient.model.type.MediaType;

final class PlaybackChoiceListener implements PricingStateListener {
    final PurchaseListener purchase;

    PlaybackChoiceListener(final PurchaseListener purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onStateStart() {
    }

    @Override
    public void onStateError() {
    }

    @Override
    public void onStateEnd() {
        // Play on the cast device when the item can be cast, else play locally
        if (CastManager.peekInstance() != null && CastManager.peekInstance().isCurrentMedia(purchase.item.id, MediaType.MOVIE)) {
            purchase.adapter.actions.append(purchase.episode.id, PlayAction.PLAY_IN_CC);
        } else {
            purchase.adapter.actions.append(purchase.episode.id, PlayAction.PLAY_VOD);
        }
    }
}
