package com.melvero.mca.go.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that binds L7D items into cover cells, each drawn together with the live channel looked
 * up from the item's distributor.
 */
public class L7DCoverAdapter extends ItemAdapter<L7DItem>
{
	private static final String TAG = "m";

	private ArrayList<Subscription> subscriptions;
	private final ChannelDatabase database;
	private CombinedItemListener listener;
	
	String categoryId;
	AnalyticsEventType category;
	
	/**
	 * Shared setup for the public constructors. The subscription list is copied, so later changes
	 * to the caller's list do not reach the adapter; a null list leaves the field null.
	 */
	private L7DCoverAdapter(Context context, List<Subscription> subscriptions)
	{
		super(context);
		if (subscriptions != null)
		{
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		}

		database = new ChannelDatabase(context);
	}
	
	public L7DCoverAdapter(Context context, List<Subscription> subscriptions, CombinedItemListener listener)
	{
		this(context, subscriptions);
		this.listener = listener;
	}
	
	/**
	 * Clicks go to an L7DCoverListener that reads categoryId and category from this adapter;
	 * categoryId starts as null here.
	 */
	public L7DCoverAdapter(Context context, ArrayList<Subscription> subscriptions, AnalyticsEventType category)
	{
		this(context, subscriptions);
		setFilterArgs(null, category);
	}
	/**
	 * Always creates a new listener, replacing any listener given to the other constructor.
	 */
	private void setFilterArgs(String categoryId, AnalyticsEventType category) {

		this.category = category;
		this.categoryId = categoryId;
		
		this.listener = new L7DCoverListener(this);
	}

	@Override
	protected final int getContentViewType(int position)
	{
		// Every L7D position uses the same view type, so one holder layout serves all cells.
		return 6;
	}

	@Override
	public final void bindContentViewHolder(BaseViewHolder baseHolder, int position)
	{
		L7DItem item = items.get(position);
		LiveChannel channel = database.getLiveChannel(item.getDistributor());
		new StringBuilder("[onCustomBindViewHolder]: ").append(channel);
		
		L7DCoverViewHolder holder = (L7DCoverViewHolder) baseHolder;
		// The recycled layout is cleared before it is filled with this position's item.
		holder.layout.clear();
		holder.layout.setView(item, channel, size, false, listener, subscriptions, position, ContentType.L7D);
	}

	@Override
	public final BaseViewHolder createContentViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent)
	{
		View v = inflater.inflate(R.layout.item_cover_l7d, parent, false);
		L7DCoverViewHolder holder = new L7DCoverViewHolder(v);
		
		return holder;
	}
	
	/**
	 * This method replaces the current list of subscriptions associated with this adapter.
	 * Use this method when the subscriptions list may have changed (e.g. after loading it).
	 * @param subscriptions List of user subscriptions. A null value clears the current list.
	 */
	public final void setSubscriptions(ArrayList<Subscription> subscriptions)
	{
		if (subscriptions != null)
		{
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		}
		else
		{
			this.subscriptions = null;
		}
		notifyDataSetChanged();
	}

	/**
	 * This method replaces the current category id of this adapter and recreates
	 * the item listener with it.
	 * @param categoryId The current category identifier.
	 */
	public final void setCategoryId(String categoryId) {
		this.setFilterArgs(categoryId, this.category);
	}
}
