package com.melvero.mca.go.common.animations.visibility;

import android.view.View;

/**
 * Swaps a trigger view with another view by fading: show() opens a panel from the trigger (with
 * the overlay behind it), hide() closes it back into the trigger, and start() brings the trigger
 * in place of another view. The callback, when set, hears the start and the end.
 */
public final class ViewAnimation
{
	private static final long DURATION = 250L;

	private final View trigger;

	public AnimationCallback animationListener;

	/**
	 * Shown behind an opened panel and hidden with it; may be null.
	 */
	public View overlay;

	ViewAnimation(View trigger)
	{
		this.trigger = trigger;
	}

	public void show(final View panel)
	{
		started();
		trigger.setVisibility(View.INVISIBLE);
		fadeIn(overlay);
		fadeIn(panel);
		panel.animate().withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				ended();
			}
		});
	}

	public void hide(final View panel)
	{
		started();
		fadeOut(overlay, View.GONE);
		panel.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				panel.setVisibility(View.INVISIBLE);
				trigger.setAlpha(1f);
				trigger.setVisibility(View.VISIBLE);
				ended();
			}
		});
	}

	/**
	 * Fades the trigger in and the replaced view (may be null) out.
	 */
	public void start(View replaced)
	{
		started();
		fadeOut(replaced, View.INVISIBLE);
		fadeIn(trigger);
		trigger.animate().withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				ended();
			}
		});
	}

	private static void fadeIn(View view)
	{
		if (view != null)
		{
			view.setAlpha(0f);
			view.setVisibility(View.VISIBLE);
			view.animate().alpha(1f).setDuration(DURATION);
		}
	}

	private static void fadeOut(final View view, final int visibility)
	{
		if (view != null)
		{
			view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable()
			{
				@Override
				public void run()
				{
					view.setVisibility(visibility);
				}
			});
		}
	}

	private void started()
	{
		if (animationListener != null)
		{
			animationListener.onAnimationStart();
		}
	}

	private void ended()
	{
		if (animationListener != null)
		{
			animationListener.onAnimationEnd();
		}
	}
}
