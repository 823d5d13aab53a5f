package com.melvero.mca.go.home.managers.catalog;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.home.config.HomeConfig;
import com.melvero.mca.go.home.managers.catalog.callbacks.ChannelCatalogLoadListener;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasGenericCatalogRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.CatalogItemListRequest;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CatalogManager {
	
	// ----------------------------------------------------------------------------------
	// C O N S T A N T S
	// ----------------------------------------------------------------------------------
	
	/** Logging */
	static final String TAG = CatalogManager.class.getSimpleName();
	
	/** VoD Row size */
	static final int pageSize = HomeConfig.pageSize;
	
	/** Singleton instance */
	private static CatalogManager instance;
	
	
	// ----------------------------------------------------------------------------------
	// M E M B E R S
	// ----------------------------------------------------------------------------------
	
	/** Store catalog for a channel */
	LongSparseArray<List<ItaasGenericCatalogItem>> catalogCache = new LongSparseArray<>();
	
	/** Notified when a channel catalog is loaded or fails */
	public WeakReference<ChannelCatalogLoadListener> listener;
	
	/** Context given at creation */
	private Context           appContext;
	
	
	// ----------------------------------------------------------------------------------
	// C O N S T R U C T O R
	// ----------------------------------------------------------------------------------
	
	private CatalogManager(Context context) {
		appContext = context;
	}
	
	/**
	 * The context from the first call is kept for the singleton's lifetime, and contexts passed
	 * later are ignored.
	 */
	public static CatalogManager getInstance(Context context) {
		if (instance == null) {
			instance = new CatalogManager(context);
		}
		
		return instance;
	}
	
	
	// ----------------------------------------------------------------------------------
	// P U B L I C    M E T H O D S
	// ----------------------------------------------------------------------------------
	
	/**
	 * Calls to CW or ITAAS to get the channel catalog
	 */
	public final void downloadCatalog(Context context, ItaasChannel channel) {
		// The same flag that decides the user lookup later selects the recommendation request over
		// the plain catalog list.
		boolean cwEnabled = AppConfig2.getInstance().isRecommActive();
		
		if (cwEnabled) {
			// Recommendations -> Trustedpartner signIn
			// Loads user information if available
			UserManager.getInstance(context).fetchUser(new CatalogUserCallback(this, context, channel, cwEnabled));
			
		} else {
			fetchCatalog(context, channel, null, cwEnabled);
		}
	}
	
	
	// ----------------------------------------------------------------------------------
	// P R I V A T E    M E T H O D S
	// ----------------------------------------------------------------------------------
	
	/**
	 * Notifies the cached catalog, if any, and starts the catalog fetch process
	 * 
	 * @param user        User. Can be null
	 */
	final void fetchCatalog(Context context, ItaasChannel channel, User user, boolean cwEnabled) {
		List<ItaasGenericCatalogItem> cachedCatalog = catalogCache.get(channel.id);
		// An empty cached list is what a failure leaves behind, so it is not sent as a result. The
		// cache is shown at once, but the network fetch below always runs, so the listener can be
		// called twice for one channel.
		if (cachedCatalog != null && !cachedCatalog.isEmpty()) {
			// Notify the cached catalog
			ChannelUtils.getTaHighlightLayout(channel);
			notifyOnSuccess(channel, cachedCatalog);
		}
		GVPClient.signInTrustedDevice(context, new CatalogRequestCallback(this, channel, user, cwEnabled));
	}
	
	/**
	 * Access to the channel manager listener for VoD and Recommendations catalogs.
	 * Broadcast a success if {@link CatalogManager}.{@link #listener} is initialized
	 * 
	 * @param channel    Channel requesting items
	 * @param catalog    Catalog set to broadcast
	 */
	void notifyOnSuccess(ItaasChannel channel, List<ItaasGenericCatalogItem> catalog) {
		List<ItaasGenericCatalogItem> catalogFilter = ScreenUtils.filterCatalogItems(appContext, catalog, GVPConfiguration.getServerTime());
		List<ItaasGenericCatalogItem> vodItems;
		
		// Only the first pageSize filtered items are kept. For example, 25 filtered items with a
		// page size of 10 keep items 0 to 9. The cache stores this trimmed copy, not the raw
		// response.
		if (catalogFilter.size() > pageSize) {
			vodItems = new ArrayList<ItaasGenericCatalogItem>(catalogFilter.subList(0, pageSize));
		} else {
			vodItems = new ArrayList<ItaasGenericCatalogItem>(catalogFilter);
		}
		
		// Store in local cache and return back to channel to populate grids
		catalogCache.put(channel.id, vodItems);
		// Because the listener is held weakly, the cache is updated even when no listener is still
		// reachable.
		if (listener != null && listener.get() != null) {
			listener.get().onCatalogItemsLoaded(channel, vodItems);
		}
	}
	
	/**
	 * Caches an empty catalog for the channel and broadcasts the failure
	 * 
	 * @param channel    Channel requesting items
	 */
	void notifyOnFailure(ItaasChannel channel) {
		// Stores an empty list so that a later fetchCatalog skips the cached notification for this
		// channel.
		catalogCache.put(channel.id, new ArrayList<ItaasGenericCatalogItem>());
		if (listener != null && listener.get() != null) {
			listener.get().onCatalogItemsFailed(channel);
		}
	}
	
	/**
	 * Requests the channel catalog, from recommendations or from the channel catalog
	 * 
	 * @param user        User. Can be null
	 */
	void requestCatalog(GvpSession gvpSession, ItaasChannel channel, User user, boolean recommended) {
		String seasonOrderBy = ChannelUtils.getOrderBy(channel);
		
		GvpRequest request;
		if (recommended) {
			// -1 is sent when no user was loaded, for example after a user lookup error.
			long userId = user != null ? user.id : -1;
			request = ItaasGenericCatalogRequest.create(gvpSession.configuration, RecommendationType.RECOMM, channel.id,
					ChannelUtils.getTaHighlightLayout(channel), userId, seasonOrderBy, 0, pageSize);
		} else {
			request = CatalogItemListRequest.create(gvpSession.configuration,
					channel.id, seasonOrderBy, 0, pageSize);
		}
		
		GVPClient.execute(request, new CatalogListCallback(this, channel), 3600000L);
	}
}
