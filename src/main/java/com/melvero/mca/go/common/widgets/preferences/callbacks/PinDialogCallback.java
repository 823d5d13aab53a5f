package com.melvero.mca.go.common.widgets.preferences.callbacks;

/**
 * Answer of a PIN, code or password dialog: the value entered, or cancel.
 */
public interface PinDialogCallback
{
	void onPositiveClick(String value);

	void onNegativeClick();
}
