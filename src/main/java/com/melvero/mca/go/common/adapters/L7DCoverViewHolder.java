/*
 * Holds an L7D cover item view and its L7DCoverLayout, looked up once by id so each bind reuses
 * it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import gt.movistar.go.R;

public final class L7DCoverViewHolder extends BaseViewHolder
{
	public L7DCoverLayout layout;
	
	public L7DCoverViewHolder(View itemView)
	{
		super(itemView);
		
		layout = (L7DCoverLayout) itemView.findViewById(R.id.widget_cover_l7d);
	}
}
