package com.melvero.mca.go.common.widgets.actionbar.listeners;

import com.melvero.mca.go.common.widgets.actionbar.model.ActionItem;

/**
 * Told which item of an action bar was tapped.
 */
public interface OnActionItemClickListener
{
	void onActionItemClick(ActionItem item);
}
