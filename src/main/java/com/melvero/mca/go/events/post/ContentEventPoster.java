/*
 * Posts content-playback events on the default EventBus, adding to the inherited AgreementState
 * helpers. Media selections become a MediaEvent; watch requests post a LoginRequestEvent and then
 * a ScheduleEvent.
 */
package com.melvero.mca.go.events.post;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.events.model.MediaEvent;
import com.melvero.mca.go.events.model.ScheduleEvent;
import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * Métodos de navegación asociados a contenidos.
 *
 */
public final class ContentEventPoster extends AgreementState
{
	public static void postMediaEvent(CatalogItem item, MediaType mediaType, String title, String subTitle, AnalyticsEventType origin){
		EventBus.getDefault().post(new MediaEvent(item, mediaType, title, subTitle, origin));
	}
	
	public static void postWatchRequest(final long assetId, final String title, final String onScreenId, final AnalyticsEventType origin)
	{
		// The LoginRequestEvent is posted before the ScheduleEvent on every call, so subscribers
		// delivered on the posting thread see them in that order.
		postLoginRequest();
		
		// assetId becomes the event's channelId and onScreenId its subtitle; -1L is passed as the
		// offset.
		EventBus.getDefault().post(new ScheduleEvent(assetId, title, onScreenId, origin, -1L));
	}
	
	public static void postWatchRequestWithOffset(final long assetId, final String title, final String onScreenId, final AnalyticsEventType origin, long offset)
	{
		postLoginRequest();
		
		// Same order as postWatchRequest, but the caller's offset is kept.
		EventBus.getDefault().post(new ScheduleEvent(assetId, title, onScreenId, origin, offset));
	}

	
}
