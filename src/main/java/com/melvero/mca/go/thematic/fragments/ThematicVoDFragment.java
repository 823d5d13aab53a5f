/*
 * Shows a paged video-on-demand catalog inside a host activity and keeps a copy of the user's
 * subscriptions for its cover adapter. Subscriptions arrive through the account-data listener
 * registered on the user-rights cache. They are copied into a field and pushed to the adapter if
 * one exists; otherwise onCreateView hands them over when it builds the adapter. Catalog pages
 * come from a search request or a plain catalog request of 100 items at the shared offset, and the
 * catalog load needs the host activity to be an OrderProvider. Item clicks log a catchup or
 * thematic analytics event, then post a navigation event.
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
import com.melvero.mca.go.common.adapters.VoDCoverAdapter;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.go.thematic.host.ChannelHost;
import com.melvero.mca.go.thematic.host.OrderProvider;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasVodCatalogRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.VodCatalogRequest;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento para mostrar un catalogo de VoD.
 */
public class ThematicVoDFragment extends ThematicBaseFragment<VoDItem> implements ItemClickCallback, AccountDataListener  {
	//region ATTRIBUTES

	private static final String TAG = "ThematicVoDFragment";

	/**
	 * Copy of the last delivered subscription list. It is null before any delivery, after a null
	 * delivery and after onFinished.
	 */
	private ArrayList<Subscription> subscriptions;

	//endregion
	
	//region INITIALIZATION
	
	public static ThematicVoDFragment newInstance() {
		return new ThematicVoDFragment();
	}

	/**
	 * Carga de listeners
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Registers as listener as soon as the fragment is created, so subscriptions may arrive
		// before the view and adapter exist.
		UserRightsCache.load(getActivity(), this);
	}
	
	/**
	 * Creacion de la vista
	 * Devuelve la vista inflada
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the adapter with whatever subscriptions are held now, possibly null; later
		// deliveries reach it through onSubscriptionsLoaded.
		return this.inflateView(inflater, container, new VoDCoverAdapter(getActivity(), subscriptions, this), R.string.library_error, R.string.library_error_link);
	}
	
	/**
	 * Reanudacion de actividad
	 * Se vuelven a escuchar los datos
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Drops any earlier registration, including the one made in onCreate, before registering
		// and loading again.
		UserRightsCache.removeListener(this);
		UserRightsCache.load(getActivity(), this);
	}

	/**
	 * Pausa de actividad
	 * Se deja de escuchar los datos
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops deliveries while paused; onResume registers again and reloads.
		UserRightsCache.removeListener(this);
	}
	
	//endregion
	
	//region EVENTS
	
	@Override
	public final void onVoDItemClick(VoDItem item, int position, ContentType contentType) {
		// The host activity must implement ChannelHost, or this cast throws.
		ChannelHost host = (ChannelHost) getActivity();
		ItaasChannel incomingChannel = host.getChannel();
		// The channel the host holds and the channel ChannelManager has cached under the host's id
		// are both passed to analytics.
		ItaasChannel cachedChannel = ChannelManager.getInstance(getActivity()).getChannelById(host.getChannelId());

		// Catchup o thematic?
		if (ChannelManager.getInstance(getActivity()).isCatchupChannel(incomingChannel) ||
				ChannelManager.getInstance(getActivity()).hasCatchupParent(incomingChannel)) {
			// Channels that are catchup channels or have a catchup parent log a catchup-detail
			// event. All other channels log a thematic-area-detail event. Both events carry
			// content type VOD and the clicked position.
			AnalyticsTracker.trackVodInChannel(getActivity(), incomingChannel,
					cachedChannel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.VOD, position);
		} else {
			AnalyticsTracker.trackVodInGenre(getActivity(), incomingChannel,
					cachedChannel, item, AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, ContentType.VOD, position);
		}

		// Navegamos al VOD seleccionado
		ContentNavigator.postVoDItemSelected(item, item.getTrackID(), pageType, null, -1, contentType);
	}

	//endregion

	//region CALLBACK REGISTERS

	@Override
	public final void onUserRightsLoaded(List<UserRight> userRightList) {
	}

	@Override
	public final void onSubscriptionsLoaded(List<Subscription> subscriptionList) {
		// A null list clears the held subscriptions. A non-null list is copied into a new
		// ArrayList, so later adds or removes on the caller's list do not reach this fragment.
		if (null != subscriptionList) {
			this.subscriptions = new ArrayList<>(subscriptionList);
		} else {
			this.subscriptions = null;
		}
		// With no adapter yet, the list waits in the field until onCreateView passes it to the new
		// adapter.
		if (this.adapter != null) {
			((VoDCoverAdapter)this.adapter).setSubscriptions(subscriptions);
		}
	}

	@Override
	public final void onFinished() {
		// Only the field is cleared here; the adapter is not updated.
		subscriptions = null;
	}

	//endregion
	
	//region ABSTRACT IMPLEMENTATIONS

	@Override
	protected final void showItems(List<?> items, boolean hasNext) {
		// Unchecked cast: the items are taken to be VoDItem, as returned by the requests built
		// below.
		this.addItems((List<VoDItem>)items, hasNext);
	}

	@Override
	protected final GvpRequest createSearchRequest(GvpSession session, long accountId, String storeFront, String deviceModel, long parentId) {
		// Search uses the search recommendation type with the VoD filter and asks for 100 items at
		// the current offset.
		return ItaasVodCatalogRequest.create(session.configuration, RecommendationType.REC_SEARCH,
				accountId, storeFront, parentId, deviceModel, FilterType.PX_FILTER_VOD, offset, 100);
	}

	@Override
	protected final GvpRequest createCatalogRequest(GvpSession session, long accountId, String storefront) {
		// Plain catalog page of 100 items, sharing the same offset field as search.
		return VodCatalogRequest.create(session.configuration, accountId, storefront, offset, 100);
	}

	@Override
	protected final void requestCatalog(GvpSession session, long accountId) {
		// VoD: Obtenemos la ordenación de las thematic areas. La activity tiene que tener el rol OrderProvider
		final OrderProvider provider = (OrderProvider) getActivity();
		// With no attached activity the load is skipped without error. An activity that is not an
		// OrderProvider makes the cast above throw.
		if (provider == null) {
			return;
		}
		// The ordering is read from the host on each request, so a changed ordering applies to the
		// next load.
		loadOrderedCatalog(session, accountId, provider.getOrderBy());
	}

	@Override
	public final ContentType getContentType() {
		return ContentType.VOD;
	}

	//endregion

	public static String getVodTitle(Context context) {
		// Needs only a context, not a fragment instance.
		return context.getResources().getString(R.string.demand_title_vod);
	}
}
