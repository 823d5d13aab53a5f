/*
 * Posts navigation events on the default EventBus: a tab selection by Screen, a pair of long ids,
 * and a bare reload signal with no payload.
 */
package com.melvero.mca.go.events.post;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.go.events.model.IdPairEvent;
import com.melvero.mca.go.events.model.ReloadEvent;
import com.melvero.mca.go.events.model.TabSelectedEvent;
import com.melvero.mca.go.navigation.Screen;

/**
 * Métodos de navegación de propósito general.
 *
 */
public final class Navigator extends AgreementState
{	
	public static void postMyTvTransactional()
	{
		// Routes through postTabSelected with the fixed MY_TV_TRANSACTIONAL screen.
		postTabSelected(Screen.MY_TV_TRANSACTIONAL);
	}
	
	public static void postTabSelected(Screen tab)
	{
		EventBus.getDefault().post(new TabSelectedEvent(tab));
	}
	
	public static void postIdPair(long firstId, long secondId)
	{
		EventBus.getDefault().post(new IdPairEvent(firstId, secondId));
	}
	
	public static void postReload()
	{
		EventBus.getDefault().post(new ReloadEvent());
	}
}
