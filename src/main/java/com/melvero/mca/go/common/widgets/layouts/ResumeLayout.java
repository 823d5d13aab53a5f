/*
 * Wraps one progress bar that setResume fills from an item's duration and a resume point, both in
 * seconds, and hides the whole layout when either is missing. setProgressBarWidth fixes the bar's
 * width in pixels.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melvero.mca.gvpclient.model.SimpleItem;

import gt.movistar.go.R;

/**
 * Bar showing how much of an item has been watched; hidden when nothing has, or the duration is
 * unknown.
 */
public class ResumeLayout extends FrameLayout
{
	private ProgressBar progressBar;

	public ResumeLayout(Context context)
	{
		super(context);
		initViews();
	}

	public ResumeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.widget_resume, this, true);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar_resume);
	}

	public void setProgressBarWidth(int width)
	{
		ViewGroup.LayoutParams params = progressBar.getLayoutParams();
		params.width = width;
		progressBar.setLayoutParams(params);
	}

	/**
	 * @param resumeSeconds where playback stopped, in seconds
	 */
	public void setResume(SimpleItem item, int resumeSeconds)
	{
		// A null item, a duration of zero or less, or a resume point of zero or less each hide the
		// view, so the bar never shows against an unknown length.
		if (item == null || item.duration <= 0 || resumeSeconds <= 0)
		{
			setVisibility(GONE);
			return;
		}
		progressBar.setMax(item.duration);
		// The resume point is capped at the duration: 700 s into a 600 s item shows a full bar.
		progressBar.setProgress(Math.min(resumeSeconds, item.duration));
		setVisibility(VISIBLE);
	}
}
