/*
 * Handles the VoD detail response for a notification. Success opens the item's detail, and failure
 * falls back to navigating by the raw product id and type kept in ProductRequestCallback.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class VodDetailCallback extends GvpRequestListener
{
	final ProductRequestCallback request;
	
	VodDetailCallback(ProductRequestCallback productRequest)
	{
		request = productRequest;
	}
	
	@Override
	public final void onGvpRequestSuccess(Object value)
	{
		// The response is cast to SimpleItem for its track id and to VoDItem for navigation, so it
		// must be both.
		SimpleItem response = (SimpleItem) value;

		ContentNavigator.postVoDItemSelected((VoDItem) response, response.getTrackID(), AnalyticsTracker.NONE, AnalyticsEventType.BROWSE_NOTIFICATION_VOD_DETAIL, -1, ContentType.UNKNOWN);
	}

	@Override
	public final void onGvpRequestFailure(ApiException exception)
	{
		// Navigation still happens without detail data: only the id and the type, converted back
		// through ProductType.fromInt, are sent.
		ContentNavigator.postProduct(request.itemId, "", ProductType.fromInt(request.productType), AnalyticsTracker.NONE, AnalyticsTracker.NONE, AnalyticsEventType.BROWSE_NOTIFICATION_VOD_DETAIL);
	}
}
