package com.melvero.mca.go.common.adapters;

import android.view.View;

/**
 * Holder of the adapter's loading footer row.
 */
final class FooterViewHolder extends BaseViewHolder
{
	FooterViewHolder(View itemView)
	{
		super(itemView);
	}
}
