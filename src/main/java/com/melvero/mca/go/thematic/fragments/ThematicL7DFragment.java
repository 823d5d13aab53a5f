/*
 * Shows the last-seven-days (L7D) catalog grid for the host channel and handles clicks on its
 * covers. Loading follows the base class: requestCatalog reads the host's order, and
 * loadOrderedCatalog chooses the network catch-up catalog or an L7D-filtered search request, each
 * fetching 100 items from the current offset. Pages reach showItems and are added unchanged.
 * Subscriptions from UserRightsCache are copied into a field and passed to the L7DCoverAdapter.
 * The listener is registered in onCreate and onResume and removed in onPause.
 */
package com.melvero.mca.go.thematic.fragments;

import com.melvero.mca.go.events.post.ContentNavigator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.adapters.L7DCoverAdapter;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.go.thematic.host.ChannelHost;
import com.melvero.mca.go.thematic.host.OrderProvider;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.VodCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasVodCatalogRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen content for catalog (L7D).
 */
public class ThematicL7DFragment extends ThematicBaseFragment<L7DItem> implements CombinedItemListener, AccountDataListener {

	private static final String TAG = "ThematicL7DFragment";

	/**
	 * Copy of the last subscriptions from UserRightsCache. It is null before the first delivery
	 * and after onFinished.
	 */
	private ArrayList<Subscription> subscriptions;

	public static ThematicL7DFragment newInstance() {
		return new ThematicL7DFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// First registration for account data. onPause removes it, and onResume registers again.
		UserRightsCache.load(getActivity(), this);
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter is built with whatever subscriptions have arrived so far, possibly null.
		// onSubscriptionsLoaded sends later updates.
		return super.inflateView(inflater, container, new L7DCoverAdapter(getActivity(), subscriptions, this), R.string.library_error, R.string.library_error_link);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause removed the listener; on the first resume, onCreate has already added it.
		UserRightsCache.removeListener(this);
		UserRightsCache.load(getActivity(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
        
		// While paused, the fragment stays off the UserRightsCache listeners, so subscription
		// updates stop until onResume.
		UserRightsCache.removeListener(this);
	}

	@Override
	public final void onL7DItemClick(L7DItem item, int position, ContentType contentType) {
        
		ChannelHost channelHost = (ChannelHost) getActivity();
		ItaasChannel catalogChannel = channelHost.getChannel();
		ItaasChannel selectedChannel = ChannelManager.getInstance(getActivity()).getChannelById(channelHost.getChannelId());
		// Tracks a genre event unless the host channel is a catch-up channel or has a catch-up
		// parent. The event carries ContentType.L7D.
		if (!ChannelManager.getInstance(getActivity()).isCatchupChannel(catalogChannel)
				&& !ChannelManager.getInstance(getActivity()).hasCatchupParent(catalogChannel)) {
			AnalyticsTracker.trackL7DInGenre(getActivity(), catalogChannel, selectedChannel, item, AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, ContentType.L7D, position);
		} else {
			AnalyticsTracker.trackL7DInChannel(getActivity(), catalogChannel, selectedChannel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.L7D, position);
		}

		// Navigation carries the page type set by the last catalog load, or null if none has
		// finished.
		ContentNavigator.postL7DItemSelected(item, item.getTrackID(), pageType, null, position, contentType);
	}

	@Override
	protected final void requestCatalog(GvpSession session, long channelId) {
		// The host must implement OrderProvider. If the activity is null, nothing is requested.
		OrderProvider provider = (OrderProvider) getActivity();
        
		if (provider == null) {
			return;
		}

		loadOrderedCatalog(session, channelId, provider.getOrderBy());
	}

	@Override
	protected final void showItems(List<?> items, boolean hasNext) {
		// Unlike the live and "all" tabs, items are added without server-time filtering and
		// without the empty-first-page check.
		addItems((List<L7DItem>) items, hasNext);
	}

	@Override
	protected final GvpRequest createSearchRequest(GvpSession session, long channelId, String pageType,
			String orderBy, long userId) {
        
		// Search request with the L7D filter. It uses the fallback factory, the inherited offset
		// and a page size of 100.
		return ItaasVodCatalogRequest.createFallback(session.configuration, RecommendationType.REC_SEARCH, channelId, pageType,
				userId, orderBy, FilterType.PX_FILTER_L7D, offset, 100);
	}
    
	@Override
	protected final GvpRequest createCatalogRequest(GvpSession session, long channelId, String orderBy) {
		// Network catch-up catalog for the channel, with the same offset and page size.
		return VodCatalogRequest.createNetworkCatchup(session.configuration, channelId, orderBy, offset, 100);
	}
        
	public static String getTitle(Context context) {
		return context.getResources().getString(R.string.demand_title_l7d);
	}
    
	@Override
	public final ContentType getContentType() {
		return ContentType.L7D;
	}
    
	@Override
	public final void onSubscriptionsLoaded(List<Subscription> subscriptions) {
		if (subscriptions != null) {
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
        
		if (adapter != null) {
			((L7DCoverAdapter) adapter).setSubscriptions(this.subscriptions);
		}
	}

	@Override
	public final void onUserRightsLoaded(List<UserRight> userRights) {
		// DO NOT REACT
	}

	@Override
	public final void onFinished() {
		// Clears only the field. The adapter keeps the subscriptions it already has.
		this.subscriptions = null;
	}
}
