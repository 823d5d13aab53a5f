/*
 * Holds one on/off value, fixed once in the constructor.
 */
package com.melvero.mca.go.events.model;

/**
 * Evento de Boolean.
 *
 */
public final class BooleanEvent
{
	public final boolean enabled;
	
	public BooleanEvent(boolean enabled)
	{
		this.enabled = enabled;
	}
}
