/*
 * Holds the title and icon views of a section header row, which EPGChannelAdapter binds for list
 * entries whose id is -1.
 */
package com.melvero.mca.go.epg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gt.movistar.go.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

	public TextView title;
	public ImageView icon;

	public HeaderViewHolder(View itemView) {
		super(itemView);
		title = (TextView) itemView
				.findViewById(R.id.title_header_item_epg_list);
		icon = (ImageView) itemView
				.findViewById(R.id.image_header_item_epg_list);
	}

}
