/*
 * Turns selections of channels, products, catalog items, schedules and banners into bus events.
 * postChannelChange and postChannel first ask ContentLauncher whether the channel is a VOD
 * channel: if so they launch that content directly instead of posting, otherwise they post a
 * channel event. postContentsChannel instead branches on the channel's nextLevel and never
 * launches anything. Most methods return silently on a null subject; postProduct posts whatever it
 * is given.
 */
package com.melvero.mca.go.events.post;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.events.model.BannerEvent;
import com.melvero.mca.go.events.model.ChannelChangeEvent;
import com.melvero.mca.go.events.model.ChannelEvent;
import com.melvero.mca.go.events.model.ContentsChannelEvent;
import com.melvero.mca.go.events.model.L7DItemEvent;
import com.melvero.mca.go.events.model.LiveScheduleSelectedEvent;
import com.melvero.mca.go.events.model.ProductEvent;
import com.melvero.mca.go.events.model.VoDItemEvent;
import com.melvero.mca.go.utils.ContentLauncher;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.NextLevelType;
import com.melvero.mca.gvpclient.model.type.ProductType;

/**
 * Métodos de navegación de propósito general.
 *
 */
public final class ContentNavigator extends AgreementState
{
	@SuppressWarnings("unused")
	private static final String TAG = "a";

	public static void postChannelChange(final Context context, ItaasChannel channel, ItaasChannel nextChannel, AnalyticsEventType origin)
	{
		// A null channel posts nothing and launches nothing.
		if (channel == null)
		{
			return;
		}
		
		// VOD channels bypass the bus: launch gets a null second argument and the VOD_CHANNEL
		// type, and no ChannelChangeEvent is posted.
		if (ContentLauncher.isVodChannel(channel))
		{
			ContentLauncher.launch(context, null, CatalogItemType.VOD_CHANNEL);
		}
		else
		{
			EventBus.getDefault().post(new ChannelChangeEvent(channel, nextChannel, origin));
		}
	}
	
	public static void postChannel(final Context context, ItaasChannel channel, final AnalyticsEventType origin, final int index)
	{
		// Unlike postChannelChange, a null context also aborts here, so the tracker and launcher
		// below never receive a null context.
		if (context == null || channel == null)
		{
			return;
		}
		
		if (ContentLauncher.isVodChannel(channel))
		{
			// The VOD branch records an analytics event with a fixed type and -1 as last argument,
			// in place of the caller's origin and index, before launching.
			AnalyticsTracker.trackGenreChannel(context, channel, null, AnalyticsEventType.BROWSE_NETFLIX_REGISTRATION_CATCHUPCHANNEL_ACCESS, -1);
			
			ContentLauncher.launch(context, null, CatalogItemType.VOD_CHANNEL);
		}
		else
		{
			// Other channels keep the caller's origin and index in the posted event.
			EventBus.getDefault().post(new ChannelEvent(channel, origin, index));
		}
	}
	
	public static void postContentsChannel(final ItaasChannel channel, final ItaasChannel nextChannel, AnalyticsEventType origin)
	{
		if (channel == null)
		{
			return;
		}
		
		// Compares nextLevel with NextLevelType.CONTENTS.value(); no VOD check is made here and no
		// context is needed, as nothing is launched.
		if (channel.nextLevel == NextLevelType.CONTENTS.value())
		{
			EventBus.getDefault().post(new ContentsChannelEvent(channel, nextChannel, origin));
		}
		else
		{
			// Any other level posts a plain ChannelEvent with -1 as the index, and nextChannel is
			// not passed on.
			EventBus.getDefault().post(new ChannelEvent(channel, origin, -1 /*=index*/));
		}
	}

	/**
	 * No null check here: the id is primitive and the other arguments are forwarded as given, so a
	 * null name or type reaches subscribers.
	 */
	public static void postProduct(long id, String name, ProductType productType, String firstText, String secondText, AnalyticsEventType origin)
	{
		EventBus.getDefault().post(new ProductEvent(id, name, productType, firstText, secondText, origin));
	}

	public static void postVoDItemSelected(VoDItem item, String title, String subtitle, AnalyticsEventType origin, int position, ContentType selectionListener) {
		// A null item posts nothing; title, subtitle and selectionListener may still be null in
		// the posted event.
		if (item == null)
		{
			return;
		}
		EventBus.getDefault().post(new VoDItemEvent(item, title, subtitle, origin, position, selectionListener));
	}

	public static void postLiveScheduleSelected(LiveSchedule schedule, String title, String subTitle, AnalyticsEventType origin, int position, ContentType selectionListener) {
		// A null schedule posts nothing; the other arguments are forwarded unchecked.
		if (schedule == null)
		{
			return;
		}

		EventBus.getDefault().post(new LiveScheduleSelectedEvent(schedule, title, subTitle, origin, position, selectionListener));
	}

	public static void postL7DItemSelected(L7DItem item, String title, String subTitle, AnalyticsEventType origin, int position, ContentType selectionListener) {
		// A null item posts nothing; the other arguments are forwarded unchecked.
		if (item == null)
		{
			return;
		}

		EventBus.getDefault().post(new L7DItemEvent(item, title, subTitle, origin, position, selectionListener));
	}

	public static void postBanner(BannerItem banner) {
		// A null banner posts nothing; BannerEvent carries no origin.
		if (banner == null)
		{
			return;
		}

		EventBus.getDefault().post(new BannerEvent(banner));
	}
}
