package com.melvero.mca.go.thematic.fragments;

import android.content.Context;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.fragments.GridBaseFragment;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.thematic.host.ChannelHost;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.network.GvpRequest;

import java.util.List;

/**
 * Generic grid content for the thematic catalog screens.
 */
public abstract class ThematicBaseFragment<T extends Item> extends GridBaseFragment<T> {
  
	/** Logging. */
	private static final String TAG = "ThematicBaseFragment";

	/** Current page identifier. */
	String pageType = null;
  
	/** Whether a retry re-executes the last request. */
	protected boolean reloadPending;

	/** Channel of the last executed catalog request. */
	private long channelId;

	/**
	 * Every start reloads the host's channel from the first page, with reloadPending off.
	 */
	@Override
	public void onStart() {
		super.onStart();
        
		// This cast throws if the host activity does not implement ChannelHost.
		ChannelHost activity = (ChannelHost) getActivity();
		loadChannel(activity.getChannelId(), getActivity(), false);
	}
    
	/**
	 * Load channel data.
	 */
	public final void loadChannel(long channelId, Context context, boolean force) {
		// force decides whether a later retry replays the last request or reloads the channel.
		reloadPending = force;
		// Paging starts over before the new load.
		resetPaging();
		showLoading();
        
		// Request account data and execute search.
		fetchUser(context, channelId);
	}
    
	private void fetchUser(Context context, long channelId) {
		FragmentCallback callback = new FragmentCallback(this, channelId);
		// Loading continues in FragmentCallback, which carries this channelId, once sign-in
		// answers.
		GVPClient.signInTrustedDevice(context, callback);
	}
    
	@Override
	public final void onLoadError(GvpSession session) {
		// Uses the channel of the last applied request. It is 0 until applyRequest has run.
		requestCatalog(session, channelId);
	}

	@Override
	public final void onItemsLoaded(List<?> items, boolean hasNext) {
		showItems(items, hasNext);
	}
    
	@Override
	public final void onRetry() {
		// When forced, a retry replays currentRequest as it is. Otherwise it reloads the channel,
		// but only once a request has set a positive channelId.
		if (reloadPending) {
			resetPaging();
			showLoading();
            
			// Execute last request.
			new StringBuilder("[executeLastRequest]: ").append(currentRequest);
			if (currentRequest != null) {
				executeRequest(currentRequest);
			}
		} else if (channelId > 0) {
			loadChannel(channelId, getActivity(), false);
		}
	}
    
	/**
	 * Load current catalog with given order.
	 */
	protected final void loadOrderedCatalog(GvpSession session, long channelId,
			String orderBy) {
		// Pending requests are cancelled first, so only the results for this order reach the grid.
		cancelRequests();
		new StringBuilder("[executeCatalogRequest] channelId=").append(channelId).append(", orderBy=").append(orderBy);
		// With recommendations active, the user is fetched first and UserLoadCallback builds the
		// search request. Otherwise a plain catalog request goes out now with pageType NONE.
		if (AppConfig2.getInstance().isRecommActive()) {
			// Recommendations are available.
			UserManager.getInstance(getActivity()).fetchUser(new UserLoadCallback(this,
					session, channelId, orderBy));
		} else {
			pageType = AnalyticsTracker.NONE;
			applyRequest(createCatalogRequest(session, channelId, orderBy), channelId);
		}
	}
    
	/**
	 * Apply catalog request.
	 */
	private void applyRequest(GvpRequest request, long id) {
		executeRequest(request);
		// channelId is recorded only after the request is handed over. onRetry and onLoadError
		// read it.
		channelId = id;
	}

	/**
	 * Tracks the scroll over the grid.
	 */
	@Override
	public final void onIdleScroll(int firstVisible, int lastVisible) {
        
		if (getActivity() == null || adapter == null) {
			return;
		} else {
			Context context = getActivity().getApplicationContext();
			ChannelHost channelHost = (ChannelHost) getActivity();
			ItaasChannel channel = channelHost.getChannel();
			AnalyticsEventType type = AnalyticsEventType.UNKNOWN;
			// Only a channel with a catch-up parent counts as a catch-up scroll. Every other
			// channel, including a catch-up channel itself, counts as a thematic area scroll.
			if (ChannelManager.getInstance(context).hasCatchupParent(channel)) {
				type = AnalyticsEventType.BROWSE_CATCHUPCHANNEL_SCROLL;
			} else {
				type = AnalyticsEventType.BROWSE_THEMATICAREA_SCROLL;
			}
			AnalyticsTracker.trackScrollContent(context, type, firstVisible,
					adapter.getVisibleItemIds(firstVisible, lastVisible), getContentType());
		}
	}

	/**
	 * Executes the search request for the given channel with the loaded user.
	 */
	static void executeCatalogRequestFromCW(ThematicBaseFragment fragment, GvpSession session, long channelId,
			String orderBy, User user) {
		new StringBuilder("[executeCatalogRequestFromCW]: channelId[").append(channelId).append("] user[").append(user)
				.append("]");
		ItaasChannel channel = ChannelManager.getInstance(fragment.getActivity()).getChannelById(channelId);
		// A missing user is sent as userId -1.
		long userId = user != null ? user.id : -1L;
		// pageType is kept on the fragment so later clicks report the same page.
		fragment.pageType = ChannelUtils.getReferenceSearch(channel, "TA_PAGE");
		fragment.applyRequest(fragment.createSearchRequest(session, channelId, fragment.pageType, orderBy, userId),
				channelId);
	}
  
	/**
	 * Request a catalog with given order.
	 */
	protected abstract void requestCatalog(GvpSession session, long channelId);

	/**
	 * Show loaded items on the required format.
	 */
	protected abstract void showItems(List<?> items, boolean hasNext);

	/**
	 * Create a catalog request for given channel and order.
	 */
	protected abstract GvpRequest createCatalogRequest(GvpSession session,
			long channelId, String orderBy);

	/**
	 * Create a catalog request for given channel, page type, order and user.
	 */
	protected abstract GvpRequest createSearchRequest(GvpSession session,
			long channelId, String pageType, String orderBy, long userId);

	/**
	 * Current fragment type.
	 */
	public abstract ContentType getContentType();
}
