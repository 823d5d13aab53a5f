/*
 * Cover adapter for a mixed home catalog row that picks one of four cover layouts for each item:
 * live schedule, landscape VoD, L7D or portrait movie. getItemViewType classifies each item, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then reads the item as the
 * model that layout needs and binds it with the shared click listeners, subscriptions and channel
 * database. Listeners come either from the caller or, with the pivot-layout constructor, from
 * listeners built here. updateSubscriptions replaces the subscription copy and redraws every
 * cover.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.CompanyProducerCache;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import gt.movistar.go.R;

import java.util.ArrayList;

public class HomeCatalogAdapter extends BaseCoverAdapter<ItaasGenericCatalogItem>
{
    @SuppressWarnings("unused")
	private static final String TAG7 = "x";
    
    /**
     * Shared setup for both public constructors. It keeps a copy of the subscriptions, or null,
     * and opens a ChannelDatabase for this context, which binding later uses for PVR schedules and
     * live channel lookups.
     */
    private HomeCatalogAdapter(final Context context, final int itemWidth, final ArrayList<Subscription> subscriptions)
    {
        super(context, itemWidth);
        setSubscriptions(subscriptions);

        this.database = new ChannelDatabase(context);
    }
    
    /**
     * Instantiates a new cover adapter whose item listeners open the clicked content.
     * 
     * @param context           The context
     * @param itemWidth         The width of a cover item
     * @param pivotLayoutArea   The layout area passed along when an item is opened
     */
    public HomeCatalogAdapter(final Context context, final int itemWidth, final String pivotLayoutArea)
    {
        // A bare null would match both this public constructor and the private one, so the cast is
        // needed to select the private one. Subscriptions start as null.
        this(context, itemWidth, (ArrayList<Subscription>) null);

        // The VoD and live listeners pass this area on as the source tag of every item they open.
        this.vodListener = new VodItemListener(this, pivotLayoutArea);
        this.liveListener = new LiveItemListener(this, pivotLayoutArea);
        this.l7dListener = new TrackedItemClickListener(this, pivotLayoutArea);
    }

    public HomeCatalogAdapter(final Context context, final int itemWidth, final ArrayList<Subscription> subscriptions,
        final ItemClickCallback vodCallback, final ChannelClickCallback liveCallback, final CombinedItemListener l7dListener)
    {
        this(context, itemWidth, subscriptions);

        this.vodListener = vodCallback;
        this.liveListener = liveCallback;
        this.l7dListener = l7dListener;
    }
    
    /**
     * Created once per adapter and read on each bind of a live or L7D cell.
     */
    final ChannelDatabase database;

    /**
     * Live cover layouts keyed by schedule id, filled during binding. A later bind with the same
     * id replaces the entry.
     */
    LongSparseArray<LiveCoverLayout> liveCoverLayouts = new LongSparseArray<LiveCoverLayout>();
    
    ItemClickCallback vodListener;
    ChannelClickCallback liveListener;
    private CombinedItemListener l7dListener;

    /**
     * A private copy, or null when none was given. It is handed to landscape, L7D and portrait
     * covers on every bind.
     */
    private ArrayList<Subscription> subscriptions;
    
    private void setSubscriptions(final ArrayList<Subscription> subscriptions)
    {
        if(subscriptions != null)
        {
            // The copy keeps later changes to the caller's list away from the covers until
            // updateSubscriptions is called again.
            this.subscriptions = new ArrayList<Subscription>(subscriptions);
        }
        else
        {
            this.subscriptions = null;
        }
    }
    
    public final void updateSubscriptions(final ArrayList<Subscription> subscriptions)
    {
        setSubscriptions(subscriptions);
        // Subscriptions reach most cover types, so the whole list is rebound rather than single
        // items.
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
    	View v;
        RecyclerView.ViewHolder viewHolder;
        
        // Each view type from getItemViewType maps to its own layout and holder.
        // PORTRAIT_CELL_TYPE, and any other value, falls through to the portrait movie cover.
        switch (viewType)
        {
        	case LIVE_CELL_TYPE:
        		v = inflateItem(R.layout.item_cover_live, parent);
        		viewHolder = new LiveCoverHolder(this, v);
        		break;
        	case LANDSCAPE_CELL_TYPE:
        		v = inflateItem(R.layout.item_cover_landscape, parent);
                viewHolder = new LandscapeCoverHolder(this, v);
        		break;
        	case L7D_CELL_TYPE:
                v = inflateItem(R.layout.item_cover_l7d, parent);
                viewHolder = new L7DCoverHolder(this, v);
        		break;
        	default:
        		v = inflateItem(R.layout.item_cover_portrait, parent);
        		viewHolder = new MovieCoverHolder(this, v);
        }
        
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
    	// The holder's view type decides which model getItem is read as. Each case therefore
    	// relies on getItemViewType, so an item whose pid contains LSC is read here as a
    	// LiveSchedule.
    	switch(holder.getItemViewType())
    	{
    		case LIVE_CELL_TYPE:
    			LiveSchedule liveSchedule = getItem(position);
                LiveCoverHolder liveCoverHolder = (LiveCoverHolder) holder;
                
                // The PVR schedule is looked up by schedule id on every bind and stored on the
                // item itself before the item is handed to the layout.
                liveSchedule.pvrSchedule = this.database.getPvrSchedule(liveSchedule.id);
                
                // The reused layout is reset to the EPG background colour and resized before the
                // new schedule is set.
                liveCoverHolder.coverLayout.resetCover(LiveCoverLayout.epgBackgroundColor);
                liveCoverHolder.coverLayout.setSize(this.itemWidth);
                liveCoverHolder.coverLayout.setView(liveSchedule, liveSchedule.channelMode, this.database, this.liveListener, position, ContentType.UNKNOWN);
                
                //
                // Keep the bound layout by schedule id.
                // 
                this.liveCoverLayouts.put(liveSchedule.id, liveCoverHolder.coverLayout);

    			break;
    		case LANDSCAPE_CELL_TYPE:
    		    VoDItem item = getItem(position);
    		    ItaasCompanyProducer producer = CompanyProducerCache.getCompanyProducer(item.getProviderId());
                LandscapeCoverHolder landscapeCoverHolder = (LandscapeCoverHolder) holder;

                landscapeCoverHolder.coverLayout.resetCover();
                landscapeCoverHolder.coverLayout.setView(item, producer, this.itemWidth, false, this.vodListener, this.subscriptions, position, ContentType.UNKNOWN);
    			
    			break;
    		case L7D_CELL_TYPE:
    			L7DItem l7dItem = getItem(position);
    			LiveChannel channel = this.database.getLiveChannel(l7dItem.getDistributor());
    			L7DCoverHolder l7dCoverHolder = (L7DCoverHolder) holder;
    			
    			l7dCoverHolder.coverLayout.clear();
    			l7dCoverHolder.coverLayout.setView(l7dItem, channel, this.itemWidth, false, this.l7dListener, this.subscriptions, position, ContentType.UNKNOWN);
    			
    			break;
    		default:
    			MovieCoverHolder movieCoverHolder = (MovieCoverHolder) holder;
                VoDItem movieItem = getItem(position);
                // The poster image is 68% of the cell height, truncated to an int. For example, an
                // itemHeight of 300 gives 204.
                int movieHeight = (int)(this.itemHeight * 0.68);
                
                movieCoverHolder.coverLayout.clear();
                movieCoverHolder.coverLayout.bindItem(movieItem, movieHeight, this.itemHeight, this.subscriptions);
                // Portrait covers get a plain click listener that holds the item, instead of the
                // vodListener that landscape covers use.
                movieCoverHolder.coverLayout.setOnClickListener(new VodClickListener(this, movieItem));
    	}
    }
    
    private static final int L7D_CELL_TYPE = 6;
    private static final int LANDSCAPE_CELL_TYPE = 4;
    private static final int PORTRAIT_CELL_TYPE = 3;
    private static final int LIVE_CELL_TYPE = 2;

    @Override
    public int getItemViewType(final int position)
    {
        // Portrait is the fallback. It is also used for a position at or past getItemCount and for
        // an item with no usable cover image URL.
        int itemType = PORTRAIT_CELL_TYPE;
        
        if (position < getItemCount())
        {
            ItaasGenericCatalogItem item = getItem(position);
            
            // Order matters: a pid containing LSC makes a live cell even if the item is also
            // network catch-up or has cover URLs.
            if (item.pid.contains("LSC"))
            {
                itemType = LIVE_CELL_TYPE;
            }
            else if (item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP)
            {
                itemType = L7D_CELL_TYPE;
            }
            else
            {
                // A non-empty portrait URL wins. Otherwise a non-empty editorial or landscape URL
                // gives a landscape cell, so an item with both portrait and landscape URLs is
                // shown as portrait.
                final String portraitUrl = item.getCoverImageUrl();
                final String portraitEditorialUrl = item.getEditorialImageUrl();
                final String landscapeUrl = item.getLandscapeCoverImageUrl();
                
                if ( (portraitUrl != null && !portraitUrl.isEmpty()) )
                {
                    itemType = PORTRAIT_CELL_TYPE;
                }
                else if ( (portraitEditorialUrl != null && !portraitEditorialUrl.isEmpty()) || (landscapeUrl != null && !landscapeUrl.isEmpty()) )
                {
                    itemType = LANDSCAPE_CELL_TYPE;
                }
            }
        }
    	
    	return itemType;
    }
}
