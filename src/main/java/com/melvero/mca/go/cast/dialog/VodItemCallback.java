/*
 * Receives the result of the VoD detail request made for the cover tap. It converts the item to a
 * CatalogItem, posts a media event to open it as a trailer or a movie, and closes the dialog.
 */
package com.melvero.mca.go.cast.dialog;

import com.melvero.mca.go.events.post.ContentEventPoster;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class VodItemCallback extends GvpRequestListener {
    final boolean isTrailer;
    final CastControllerDialog dialog;
    VodItemCallback(CastControllerDialog dialog, boolean isTrailer) {
        this.dialog = dialog;
        this.isTrailer = isTrailer;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        SimpleItem simpleItem = (SimpleItem)result;
        // A null result posts nothing and leaves the dialog open.
        if (simpleItem != null) {
            CatalogItem catalogItem = CatalogItem.fromSimpleItem(simpleItem);
            // The flag comes from the cast item's isTrailer custom data, read in showPlayer.
            MediaType mediaType = this.isTrailer?MediaType.TRAILER:MediaType.MOVIE;
            String origin = AnalyticsTracker.NONE;
            ContentEventPoster.postMediaEvent(catalogItem, mediaType, origin, origin, AnalyticsEventType.UNKNOWN);
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String tag = CastControllerDialog.TAG;
        (new StringBuilder("[showVoDPlayer.onGvpRequestFailure] Exception: ")).append(error.getMessage());
    }
}
