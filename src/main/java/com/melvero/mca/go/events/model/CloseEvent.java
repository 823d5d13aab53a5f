package com.melvero.mca.go.events.model;

/**
 * Evento de cierre.
 *
 */
public final class CloseEvent
{

}
