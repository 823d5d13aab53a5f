package com.melvero.mca.go.events.model;

/**
 * Evento de refrescado de contenido.
 *
 */
public final class RefreshEvent
{

}
