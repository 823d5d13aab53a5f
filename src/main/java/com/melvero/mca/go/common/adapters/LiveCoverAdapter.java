/*
 * Binds live schedule entries to live cover layouts, refreshing each entry's recording schedule
 * from a channel database on every bind. It remembers the layout bound at each position so visible
 * covers can be redrawn without a rebind. Clicks go to a caller's ChannelClickCallback or, for the
 * constructors taking category arguments, to a LiveCoverListener that posts the selection with
 * this adapter's category fields.
 */
package com.melvero.mca.go.common.adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import gt.movistar.go.R;

public class LiveCoverAdapter<T extends LiveSchedule> extends ItemAdapter<LiveSchedule>
{

	private static final String TAG = "p";
	private ChannelDatabase database = null;
	private ChannelClickCallback listener;
	private ContentType contentMode;

	String categoryId;
	AnalyticsEventType category;
	
	/**
	 * Layout last bound at each position; recycled layouts may linger under old keys, but
	 * updateVisibleTimes reads only visible positions, whose entries are current.
	 */
	private SparseArray<LiveCoverLayout> coverLayouts = new SparseArray<LiveCoverLayout>();
	
	
	private LiveCoverAdapter(Activity activity) 
	{
		super(activity);
		
		database = new ChannelDatabase(activity.getApplicationContext(), (byte) 0);
	}
	
	public LiveCoverAdapter(Activity activity, ChannelClickCallback listener)
	{
		this(activity);
		
		this.listener = listener;
	}
	
	/**
	 * Constructs the adapter with the arguments used when an item is opened.
	 * @param activity Activity that hosts the adapter
	 */
	public LiveCoverAdapter(Activity activity, String categoryId, AnalyticsEventType category, ContentType contentMode)
	{
		this(activity);
		
		setFilterArgs(categoryId, category, contentMode);
	}
	
	public LiveCoverAdapter(Activity activity, AnalyticsEventType category, ContentType contentMode)
	{
		this(activity);
		
		setFilterArgs(null, category, contentMode);
	}
	
	
	/**
	 * Installs a LiveCoverListener on every call, replacing any callback given to the two-argument
	 * constructor, including when setCategoryId calls it later.
	 */
	private void setFilterArgs(String categoryId, AnalyticsEventType category, ContentType contentMode) {
		this.categoryId = categoryId;
		this.category = category;
		this.contentMode = contentMode;
		
		// CREATE ITEM LISTENER
		this.listener = new LiveCoverListener(this);
	}

	
	public final void setCategoryId(String categoryId) {
		setFilterArgs(categoryId, category, contentMode);
	}

	/**
	 * Refreshes the cover layouts between the first and last visible positions.
	 * @param firstPosition First visible position, or -1 if none
	 * @param lastPosition Last visible position, or -1 if none
	 */
	public final void updateVisibleTimes(int firstPosition, int lastPosition)
	{
		new StringBuilder("updateTimeTick: firstVisiblePosition[").append(firstPosition).append("]  lastVisiblePosition[")
				.append(lastPosition).append("] COUNT[").append(getItemCount()).append("]");

		// CHECK IF POSITIONS ARE VALID
		if (firstPosition == -1 || lastPosition == -1)
		{
			// A -1 at either end means nothing is visible, so nothing is redrawn.
			return;
		}

		// Clamps the end to the list: with 10 items a lastPosition of 12 becomes 9.
		if (lastPosition >= items.size())
		{
			// DECREMENT POSITION BECAUSE IT EXCEEDS ARRAY LENGTH
			lastPosition = items.size() - 1;
		}

		for (int i = firstPosition; i <= lastPosition; i++)
		{
			LiveSchedule item = items.get(i);
			LiveCoverLayout layout = coverLayouts.get(i);
			// Positions never bound have no stored layout and are skipped.
			if (layout != null)
				layout.setView(item, item.channelMode, database, listener, i, ContentType.LIVE);
		}
	}		

	@Override
	protected final int getContentViewType(int position)
	{
		// Every content row shares one view type, so createContentViewHolder ignores viewType.
		return 2;
	}

	@Override
	public final void bindContentViewHolder(BaseViewHolder baseHolder, int position)
	{
		LiveSchedule item = items.get(position);
		
		LiveCoverViewHolder holder = (LiveCoverViewHolder) baseHolder;
		// Recording state is re-read by item id on each bind and stored on the item before the
		// layout reads it.
		item.pvrSchedule = database.getPvrSchedule(item.id);
		int sizeLocal = size;
		// Reset before setting size and content because the layout may be recycled from another
		// entry.
		holder.layout.resetCover(LiveCoverLayout.epgBackgroundColor);
		holder.layout.setSize(sizeLocal);
		holder.layout.setView(item, item.channelMode, database, listener, position, ContentType.LIVE);
		
		// Recorded so updateVisibleTimes can redraw this cover later.
		coverLayouts.put(position, holder.layout);
	}

	@Override
	public final BaseViewHolder createContentViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent)
	{
		View v = inflater.inflate(R.layout.item_cover_live, parent, false);
		LiveCoverViewHolder holder = new LiveCoverViewHolder(v);
		
		return holder;
	}
}
