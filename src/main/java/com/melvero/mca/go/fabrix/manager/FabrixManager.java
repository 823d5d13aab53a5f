package com.melvero.mca.go.fabrix.manager;

import com.melvero.mca.go.events.model.FlagEvent;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.fabrix.events.FabrixActivationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Time-shift playback needs the catch-up services agreement. An activation request asks the screen
 * to check it (LoginRequestEvent); the agreement's answer (FlagEvent) comes back as a
 * FabrixActivationEvent.
 */
public final class FabrixManager
{
	private static final FabrixManager LISTENER = new FabrixManager();

	private FabrixManager()
	{
	}

	public static void requestActivation()
	{
		if (!EventBus.getDefault().isRegistered(LISTENER))
		{
			EventBus.getDefault().register(LISTENER);
		}
		AgreementState.postLoginRequest();
	}

	/**
	 * Drops a pending request.
	 */
	public static void stop()
	{
		if (EventBus.getDefault().isRegistered(LISTENER))
		{
			EventBus.getDefault().unregister(LISTENER);
		}
	}

	@Subscribe
	public void onEvent(FlagEvent event)
	{
		stop();
		EventBus.getDefault().post(new FabrixActivationEvent(event.enabled));
	}
}
