package com.melvero.mca.go.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.Netflix;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

/**
 * Content served by the partner VoD service of the key values (GLOBAL/NETFLIX): its registration
 * page, and the catalog channels that stand for it (channels with an external URL). Such content
 * opens outside the app instead of through the event bus.
 */
public final class ContentLauncher
{
	private ContentLauncher()
	{
	}

	private static Netflix service()
	{
		KeyValues keyValues = GVPConfiguration.getKeyValues();
		Netflix netflix = keyValues != null && keyValues.global != null ? keyValues.global.netflix : null;
		return netflix != null && netflix.enabled ? netflix : null;
	}

	public static boolean isVodChannel(ItaasChannel channel)
	{
		return service() != null && channel != null && channel.externalUrl != null && !channel.externalUrl.isEmpty();
	}

	/**
	 * True for the service's registration URL.
	 */
	public static boolean isLauncherUrl(String url)
	{
		Netflix service = service();
		return service != null && url != null && !url.isEmpty() && url.equals(service.registrationUrl);
	}

	/**
	 * True for the id of a channel that stands for the service.
	 */
	public static boolean isLauncherUrl(long channelId)
	{
		ChannelManager manager = ChannelManager.getInstance(null);
		return manager != null && isVodChannel(manager.getChannelById(channelId));
	}

	/**
	 * Opens the given URL, or the registration page when it is null, in the browser.
	 */
	public static void launch(Context context, String url, CatalogItemType type)
	{
		Netflix service = service();
		String target = url != null ? url : service != null ? service.registrationUrl : null;
		if (target == null || target.isEmpty())
		{
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
