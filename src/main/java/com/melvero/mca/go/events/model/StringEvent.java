/*
 * Wraps one assignable string; null is accepted and stored as is.
 */
package com.melvero.mca.go.events.model;

/**
 * Evento con cadena.
 *
 */
public final class StringEvent
{
	public String text = null;
	
	public StringEvent(String text)
	{
		this.text = text;
	}
}
