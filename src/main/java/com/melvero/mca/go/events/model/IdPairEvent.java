package com.melvero.mca.go.events.model;

/**
 * Evento con un par de identificadores.
 *
 */
public final class IdPairEvent
{
	/**
	 * The only constructor always overwrites these -1 defaults.
	 */
	public long firstId = -1L, secondId = -1L;
	
	public IdPairEvent(long firstId, long secondId)
	{
		this.firstId = firstId;

		this.secondId = secondId;
	}
}
