/*
 * Holds a live cover item view and its LiveCoverLayout, looked up once by id so each bind reuses
 * it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;

import gt.movistar.go.R;

public final class LiveCoverViewHolder extends BaseViewHolder
{
	public LiveCoverLayout layout;

	public LiveCoverViewHolder(View itemView)
	{
		super(itemView);
		
		layout = (LiveCoverLayout) itemView.findViewById(R.id.widget_cover_live);
	}
}
