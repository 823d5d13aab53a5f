/*
 * Holds a landscape cover item view and its LandscapeCoverLayout, looked up once by id so each
 * bind reuses it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import gt.movistar.go.R;

public final class LandscapeCoverViewHolder extends BaseViewHolder
{
	public LandscapeCoverLayout layout;

	public LandscapeCoverViewHolder(View itemView)
	{
		super(itemView);
		
		layout = (LandscapeCoverLayout) itemView.findViewById(R.id.widget_cover_landscape);
	}
}
