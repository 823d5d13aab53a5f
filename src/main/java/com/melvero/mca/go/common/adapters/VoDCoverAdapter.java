/*
 * Binds VoD items to portrait or landscape covers, choosing per item by whether it has an
 * editorial or landscape image. Each layout also gets the item's company from CompanyProducerCache
 * and a copy of the subscriptions. Clicks go to a caller's ItemClickCallback or, for the category
 * constructor, to a VoDCoverListener that posts the selection with this adapter's category fields.
 */
package com.melvero.mca.go.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.epg.CompanyProducerCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class VoDCoverAdapter extends ItemAdapter<VoDItem>
{
	private static final String TAG = "s";

	private ItemClickCallback listener;
	/**
	 * A copy of the caller's list, or null when none was given; layouts get this copy.
	 */
	private ArrayList<Subscription> subscriptions;
	
	String categoryId;
	AnalyticsEventType category;
	
	public VoDCoverAdapter(Context context, List<Subscription> subscriptions, AnalyticsEventType category)
	{
		this(context, subscriptions);
		setFilterArgs(null, category);
	}
	
	private VoDCoverAdapter(Context context, List<Subscription> subscriptions)
	{
		super(context);
		if (subscriptions != null)
		{
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		}
	}
	/**
	 * Installs a VoDCoverListener on every call, so a callback from the listener constructor is
	 * replaced, also when setCategoryId calls this.
	 */
	private void setFilterArgs(String categoryId, AnalyticsEventType category) {

		this.category = category;
		this.categoryId = categoryId;
		
		this.listener = new VoDCoverListener(this);
	}
	
	public VoDCoverAdapter(Context context, List<Subscription> subscriptions, ItemClickCallback listener)
	{
		this(context, subscriptions);
		this.listener = listener;
	}

	@Override
	protected final int getContentViewType(int position)
	{
		int type = 3;
		
		// Positions past the item list get the portrait type without reading an item.
		if (position < items.size())
		{
			VoDItem item = items.get(position);
			
			// SHOW LANDSCAPE COVERS ONLY IF THE ITEM HAS AN EDITORIAL OR LANDSCAPE IMAGE
			boolean portrait = (item.getEditorialImageUrl() == null && item.getLandscapeCoverImageUrl() == null);
			// For example, an item with only a landscape image URL gets type 4, while one with
			// neither URL gets 3.
			if (portrait)
				type = 3;
			else
				type = 4;
		}
		else
		{
			type = 3;
		}
		return type;
	}

	@Override
	public final void bindContentViewHolder(BaseViewHolder baseHolder, final int position)
	{
		VoDItem item = items.get(position);
		ItaasCompanyProducer company = CompanyProducerCache.getCompanyProducer(item.getProviderId());
		
		// Dispatch goes by holder class, which createContentViewHolder chose from the view type,
		// so type 4 and the landscape holder must stay paired.
		if (baseHolder instanceof LandscapeCoverViewHolder)
		{
			LandscapeCoverViewHolder holder = (LandscapeCoverViewHolder) baseHolder;
			holder.layout.resetCover();
			holder.layout.setView(item, company, size, false, listener, subscriptions, position, ContentType.VOD);
		}
		else if (baseHolder instanceof VoDCoverViewHolder)
		{
			VoDCoverViewHolder holder = (VoDCoverViewHolder) baseHolder;
			int sizeLocal = size;
			holder.layout.resetCover();
			// The landscape layout takes size as a setView argument; the portrait one gets it
			// through setSize.
			holder.layout.setSize(sizeLocal);
			holder.layout.setView(item, company, false, listener, subscriptions, position, ContentType.VOD);
		}
	}

	@Override
	public final BaseViewHolder createContentViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent)
	{
		BaseViewHolder holder;
		// Any type but 4 gets the portrait holder, matching the default of getContentViewType.
		if (viewType == 4)
		{
			View v = inflater.inflate(R.layout.item_cover_landscape, parent, false);
			holder = new LandscapeCoverViewHolder(v);
		}
		else
		{
			View v = inflater.inflate(R.layout.item_cover_vod, parent, false);
			holder = new VoDCoverViewHolder(v);
		}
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
		// Rebinds all rows so every cover picks up the new list.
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
