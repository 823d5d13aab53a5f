/*
 * Has no constructor, so error stays null until a caller assigns it.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Evento de error
 *
 */
public final class ErrorEvent
{
	public ApiException error;
}
