package com.melvero.mca.go.channels;

import android.app.Activity;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.utils.ContentLauncher;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import gt.movistar.go.R;

/**
 * Channels that are not browsed like the others: PIN-protected channels are blocked, channels of
 * the partner VoD service open outside the app, and special channels only carry information.
 */
public final class ChannelFilter
{
	private ChannelFilter()
	{
	}

	public static boolean isBlocked(ItaasChannel channel)
	{
		return channel != null && channel.requiresPin;
	}

	/**
	 * Asks the screen to show the blocked-channel notice.
	 */
	public static void showBlocked(ItaasChannel channel)
	{
		AgreementState.postDimensions(R.string.channel_blocked_title, R.string.channel_blocked_message);
	}

	public static boolean isFiltered(Activity activity, long channelId)
	{
		return ContentLauncher.isLauncherUrl(channelId);
	}

	public static void applyFilter(Activity activity, long channelId)
	{
		ContentLauncher.launch(activity, null, CatalogItemType.VOD_CHANNEL);
	}

	public static boolean isInfoChannel(ItaasChannel channel)
	{
		return channel != null && channel.isSpecialChannel;
	}

	/**
	 * A special channel leads to its external page, when it has one.
	 */
	public static void selectChannel(ItaasChannel channel)
	{
		if (channel.externalUrl != null && !channel.externalUrl.isEmpty())
		{
			AgreementState.postString(channel.externalUrl);
		}
	}
}
