package com.melvero.mca.go.common.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Horizontal bar showing how much of a program has aired, by server time.
 */
public class ProgramProgressBar extends ProgressBar
{
	public ProgramProgressBar(Context context)
	{
		this(context, null);
	}

	public ProgramProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public ProgramProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setMax(100);
	}

	/**
	 * Sets and returns the aired percentage (0 to 100) and shows the bar. A program without a
	 * valid start and end gives -1 and hides it.
	 */
	public int computeProgress(LiveSchedule schedule)
	{
		if (schedule == null || schedule.endTime <= schedule.startTime)
		{
			setVisibility(GONE);
			return -1;
		}
		long elapsed = GVPConfiguration.getServerTime() - schedule.startTime;
		int progress = (int) Math.max(0, Math.min(100, elapsed * 100 / (schedule.endTime - schedule.startTime)));
		setProgress(progress);
		setVisibility(VISIBLE);
		return progress;
	}

	public void updateProgress(LiveSchedule schedule)
	{
		computeProgress(schedule);
	}
}
