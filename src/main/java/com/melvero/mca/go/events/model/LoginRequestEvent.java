package com.melvero.mca.go.events.model;

/**
 * Evento con solicitud de login.
 *
 */
public final class LoginRequestEvent
{

}
