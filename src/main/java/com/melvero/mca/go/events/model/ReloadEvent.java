package com.melvero.mca.go.events.model;

/**
 * Solicitud de recarga.
 *
 */
public final class ReloadEvent
{
	
}
