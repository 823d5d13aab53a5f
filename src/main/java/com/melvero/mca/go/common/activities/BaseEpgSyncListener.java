package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Hands the channel ids of a finished EPG sync to the activity; a failed sync hands null, so the
 * screen loads from what is stored.
 */
final class BaseEpgSyncListener extends GvpRequestListener<List<Long>>
{
	final BaseActivity activity;

	BaseEpgSyncListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onGvpRequestSuccess(List<Long> channelIds)
	{
		activity.refreshChannelIds(channelIds);
	}

	@Override
	public final void onGvpRequestFailure(ApiException exception)
	{
		activity.refreshChannelIds(null);
	}
}
