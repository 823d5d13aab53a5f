package com.melvero.mca.go.events.model;

/**
 * Clase que contiene el evento con la señalización de fin de la sesión.
 *
 */
public final class LogoutEvent
{

}
