/*
 * Describes a dialog whose title and message are always the external-URL string resources; only
 * the positive click listener varies, cancelable is always true and no cancel listener is set.
 */
package com.melvero.mca.go.events.model;

import android.content.DialogInterface;

import gt.movistar.go.R;

/**
 * Evento de dialogo.
 *
 */
public final class DialogEvent
{
	public final boolean cancelable;

	public final DialogInterface.OnClickListener positiveListener;
	
	public final int titleRes, messageRes;
	
	public final DialogInterface.OnCancelListener cancelListener;
	
	public DialogEvent(final DialogInterface.OnClickListener positiveListener)
	{
		titleRes = R.string.dialog_title_external_url;
		
		messageRes = R.string.dialog_message_external_url;
		
		cancelable = true;
		
		this.positiveListener = positiveListener;
		
		cancelListener = null;
	}
}
