package com.melvero.mca.go.common.widgets.progressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.melvero.mca.go.player.ui.playback.PlayerMode;

/**
 * The player's timeline. Plain live TV cannot be sought, so its thumb is hidden and the bar does
 * not take touches; VoD and live with time-shift can.
 */
public class DecoratorSeekBar extends SeekBar
{
	private static final long ANIMATION_DURATION = 300L;

	public DecoratorSeekBar(Context context)
	{
		super(context);
	}

	public DecoratorSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setPlayerMode(PlayerMode mode)
	{
		boolean seekable = mode != PlayerMode.LIVE;
		setEnabled(seekable);
		getThumb().mutate().setAlpha(seekable ? 255 : 0);
	}

	/**
	 * Animates "progress" or "secondaryProgress" to the value.
	 */
	public void updateProperty(String property, int value)
	{
		ObjectAnimator animator = ObjectAnimator.ofInt(this, property, value);
		animator.setDuration(ANIMATION_DURATION);
		animator.start();
	}
}
