package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.common.widgets.images.networkimages.listener.ImageLoadListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * A channel cover shows its title until the channel image has loaded; the image then takes the
 * title's place. When no image is shown the title stays.
 */
public final class CoverImageListener implements ImageLoadListener
{
	private final ChannelCoverLayout layout;
	private final ItaasChannel channel;

	public CoverImageListener(ChannelCoverLayout layout, ItaasChannel channel)
	{
		this.layout = layout;
		this.channel = channel;
	}

	@Override
	public void onComplete()
	{
		boolean imageShown = layout.coverImage.getVisibility() == View.VISIBLE && layout.coverImage.getDrawable() != null;
		boolean hasTitle = channel.title != null && !channel.title.isEmpty();
		layout.title.setVisibility(!imageShown && hasTitle ? View.VISIBLE : View.GONE);
	}
}
