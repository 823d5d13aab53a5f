/*
 * Carries one banner item to bus subscribers; the base origin is always passed as null.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

public final class BannerEvent extends BaseEvent
{
	public BannerItem banner = null;

	public BannerEvent(BannerItem banner)
	{
		super(null);

		this.banner = banner;
	}
}
