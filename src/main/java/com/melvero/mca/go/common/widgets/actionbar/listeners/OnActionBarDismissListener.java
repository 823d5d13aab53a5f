package com.melvero.mca.go.common.widgets.actionbar.listeners;

/**
 * Told when an action bar of items is dismissed.
 */
public interface OnActionBarDismissListener
{
	void onDismiss();
}
