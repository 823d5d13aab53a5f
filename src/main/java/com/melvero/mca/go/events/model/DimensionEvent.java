/*
 * Holds two ints; AgreementState.postDimensions passes width as first and height as second.
 */
package com.melvero.mca.go.events.model;

/**
 * Evento de dimensiones.
 *
 */
public final class DimensionEvent
{
	public final int first, second;

	public DimensionEvent(final int first, final int second)
	{
		this.first = first;

		this.second = second;
	}
}
