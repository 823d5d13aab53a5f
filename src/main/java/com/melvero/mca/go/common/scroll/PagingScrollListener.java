/*
 * Reports, each time a scroll settles, whether the first visible row of a LinearLayoutManager list
 * moved forward or backward; subclasses implement onFirstVisibleChanged.
 */
package com.melvero.mca.go.common.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PagingScrollListener extends RecyclerView.OnScrollListener
{
	private final String tag = PagingScrollListener.class.getSimpleName();
	/**
	 * Starts at 0, which equals SCROLL_STATE_IDLE, so only an idle state reached after a non-idle
	 * one triggers the check.
	 */
	private int lastState;
	private int firstVisiblePosition = 0;
	
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		new StringBuilder("[onScrollStateChanged] lastState=").append(lastState).append(" --> newState=").append(newState);
		
		if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastState != RecyclerView.SCROLL_STATE_IDLE))
		{
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			
			int visibleItemCount = layoutManager.getChildCount();
			int position = layoutManager.findFirstVisibleItemPosition();
			
			new StringBuilder("[onScrollStateChanged] IDLE position:").append(position).append(" visibleItemCount:").append(visibleItemCount);
			
			// direction is 1 when the first visible position grew and 0 when it shrank; -1 is
			// never passed, since equal positions are skipped.
			if (position != firstVisiblePosition)
			{
				int direction = -1;
				
				if (position > firstVisiblePosition)
					direction = 1;
				else if (position < firstVisiblePosition)
					direction = 0;
				
				onFirstVisibleChanged(position, direction, visibleItemCount);
			}
			
			firstVisiblePosition = position;
		}
		
		lastState = newState;
	}
	
	public abstract void onFirstVisibleChanged(int firstVisiblePosition, int direction, int visibleItemCount);
}
