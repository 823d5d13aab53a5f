/*
 * Like BooleanEvent, one fixed flag, but a separate class with its own subscribers.
 */
package com.melvero.mca.go.events.model;

/**
 * Evento de estado.
 *
 */
public final class FlagEvent
{
	public final boolean enabled;
	
	public FlagEvent(boolean enabled)
	{
		this.enabled = enabled;
	}
}
