package com.melvero.mca.go.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common holder type of the ItemAdapter rows: content, header and footer.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder
{
	public BaseViewHolder(View itemView)
	{
		super(itemView);
	}
}
