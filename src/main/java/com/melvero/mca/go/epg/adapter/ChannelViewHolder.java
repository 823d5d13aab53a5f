/*
 * Holds the views of one channel row in the EPG vertical list. At construction it sizes the
 * channel image as a fraction of the button's layout width.
 */
package com.melvero.mca.go.epg.adapter;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.epg.widgets.EPGViewPager;

import gt.movistar.go.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
	
	public EPGViewPager viewPager;
	public ChannelImageView channelImage;
	public DecoratorTextView link;
	public View button;
	

	public ChannelViewHolder(View itemView) {
		super(itemView);
		viewPager = (EPGViewPager) itemView
				.findViewById(R.id.viewpager_epg_list);
	
		channelImage = (ChannelImageView) itemView
				.findViewById(R.id.image_channel_epg_list);
		link = (DecoratorTextView) itemView
				.findViewById(R.id.link_channel_epg_list);	
		
		button = itemView
				.findViewById(R.id.button_channel_epg_list);
		
		// The channel image width is a percentage of the button width
		int width = button.getLayoutParams().width;
		PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) channelImage.getLayoutParams();
		// Skipped when the image has no layout params.
		if(params != null){		
			// Uses the width from the layout params before any measure pass. For example,
			// widthPercent 0.5 of a 200 px button gives 100 px.
			int newWidth = (int) (params.getPercentLayoutInfo().widthPercent * width);
			channelImage.setWidth(newWidth);
		}
		
	}

}
