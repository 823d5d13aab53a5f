/*
 * Holds a VoD cover item view and its VoDCoverLayout, looked up once by id so each bind reuses it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.VoDCoverLayout;

import gt.movistar.go.R;

public final class VoDCoverViewHolder extends BaseViewHolder
{
	public VoDCoverLayout layout;
	
	public VoDCoverViewHolder(View itemView)
	{
		super(itemView);
		
		layout = (VoDCoverLayout) itemView.findViewById(R.id.widget_cover_vod);
	}
}
