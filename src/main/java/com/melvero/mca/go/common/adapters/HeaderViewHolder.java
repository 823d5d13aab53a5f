package com.melvero.mca.go.common.adapters;

import android.view.View;

/**
 * Holder of the adapter's title header row.
 */
final class HeaderViewHolder extends BaseViewHolder
{
	HeaderViewHolder(View itemView)
	{
		super(itemView);
	}
}
