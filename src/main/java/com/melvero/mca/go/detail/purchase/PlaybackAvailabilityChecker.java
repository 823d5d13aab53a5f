/*
 * Decides from server time whether a catalog item can still be played, and reports the outcome
 * once through the PricingStateListener passed to check. Both expirationDate and licenseEnd must
 * be positive; otherwise the item counts as unavailable.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.Context;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.pricing.PricingStateListener;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.type.MediaType;

public final class PlaybackAvailabilityChecker {

    private final Context         context;
    private final CatalogItem     item;
    private PricingStateListener listener;


    public PlaybackAvailabilityChecker(Context context, CatalogItem item) {
        this.context = context;
        this.item = item;
    }


    public final void check(PricingStateListener listener) {
        this.listener = listener;
        final long currentTime = GVPConfiguration.getServerTime();

        if (item.expirationDate > 0 && item.licenseEnd > 0) {
            // With expirationDate 100, licenseEnd 200 and server time 150, this test is true and
            // the item is unavailable. With server time 50 neither date has passed, so the result
            // depends on whether the item has playable movie media.
            if (item.expirationDate < item.licenseEnd && item.expirationDate < currentTime) { // Expirado
                notifyUnavailable();
            } else if (item.licenseEnd < currentTime) {
                notifyUnavailable();
            } else if (!item.getPlayableMedias(MediaType.MOVIE).isEmpty()) {
                notifyMovieAvailable();
            } else {
                notifyAvailable();
            }
        } else {
            notifyUnavailable();
        }
    }


    private void notifyUnavailable() { if(listener != null) listener.onStateStart(); }


    private void notifyMovieAvailable() { if (listener != null) listener.onStateEnd(); }


    private void notifyAvailable() { if (listener != null) listener.onStateError(); }

}
