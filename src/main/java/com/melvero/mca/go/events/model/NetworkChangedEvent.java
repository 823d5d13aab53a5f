package com.melvero.mca.go.events.model;

import android.net.NetworkInfo;

/**
 * Evento de cambio en el estado de la conectividad.
 *
 */
public final class NetworkChangedEvent
{
	private final NetworkInfo networkInfo;

	/**
	 * Keeps the given NetworkInfo as is; null is not rejected.
	 */
	public NetworkChangedEvent(NetworkInfo networkInfo) {

		this.networkInfo = networkInfo;
	}

}
