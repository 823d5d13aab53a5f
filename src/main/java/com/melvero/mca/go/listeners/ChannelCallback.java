/*
 * Callback with two methods, one for the event and one for dismissal.
 */
package com.melvero.mca.go.listeners;

public interface ChannelCallback
{
	void onEvent();
	
	void onDismiss();
}
