/*
 * Names the Screen to select; Navigator.postMyTvTransactional uses it with MY_TV_TRANSACTIONAL.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.navigation.Screen;

/**
 * Estado de pestaña seleccionada.
 *
 */
public final class TabSelectedEvent
{
	public final Screen tab;
	
	public TabSelectedEvent(Screen tab)
	{
		this.tab = tab;
	}
}
