package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

/**
 * Click listener for L7D covers.
 */
final class TrackedItemClickListener implements CombinedItemListener {

    final HomeCatalogAdapter owner;

    /** Tracking ID for analytics. */
    final String trackingId;

    /**
     * Content origin for tracking.
     */
    final AnalyticsEventType origin;

    /**
     * Origin is always null for listeners built here.
     */
    TrackedItemClickListener(final HomeCatalogAdapter owner, final String trackingId) {
        this.owner = owner;
        this.trackingId = trackingId;
        this.origin = null;
    }

    /**
     * @param l7dItem Item to launch via {@linkplain ContentNavigator}.
     * @param position Position of the item.
     * @param contentType Content type passed on to the navigation.
     */
    @Override
    public final void onL7DItemClick(final L7DItem l7dItem, int position, ContentType contentType) {
        // The clicked position is not forwarded; navigation gets -1. It also gets the item's own
        // track id next to this listener's tracking id.
        ContentNavigator.postL7DItemSelected(l7dItem, l7dItem.getTrackID(), trackingId, origin, -1, contentType);
    }

}
