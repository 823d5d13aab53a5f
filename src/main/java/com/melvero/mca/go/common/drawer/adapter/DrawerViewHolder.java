/*
 * Holds one drawer row's views, found by id in the inflated layout, and forwards row clicks to the
 * adapter's onItemClickListener.
 */
package com.melvero.mca.go.common.drawer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gt.movistar.go.R;

public final class DrawerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	private DrawerAdapter adapter = null;

	public View colorView = null;
	public TextView title = null;
	public View arrowView = null;
	public View container = null;

	public DrawerViewHolder(View itemView, DrawerAdapter adapter)
	{
		super(itemView);

		itemView.setOnClickListener(this);
		
		this.adapter 		= adapter;
		this.container		= itemView.findViewById(R.id.container_item_menu);
		this.title 			= (TextView)itemView.findViewById(R.id.text_item_menu);
		this.colorView 		= itemView.findViewById(R.id.color_item_menu);
		this.arrowView		= itemView.findViewById(R.id.image_expandable_item_menu);
	}

	/**
	 * Passes a null AdapterView, the row view, its position and its item id; nothing happens while
	 * no listener is set.
	 */
	@Override
	public final void onClick(View v)
	{
		if(adapter.onItemClickListener != null)
				adapter.onItemClickListener.onItemClick(null, this.itemView, getPosition(), getItemId());
	}
}
