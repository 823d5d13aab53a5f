/*
 * Shows the mixed "all" catalog grid for the host activity's channel and reacts to clicks on its
 * covers. The base class loads the data and calls requestCatalog, which passes the host's order to
 * loadOrderedCatalog. That method builds either createCatalogRequest or, when recommendations are
 * active, the createSearchRequest built in executeCatalogRequestFromCW; both fetch 100 items from
 * the current offset. Each page reaches showItems, which keeps only the items
 * ScreenUtils.filterCatalogItems accepts at the current server time. Subscriptions from
 * UserRightsCache are copied into a field and pushed to the CatalogAdapter. A PVR callback and a
 * minute-tick receiver are held only between onResume and onPause. The host activity must
 * implement ChannelHost and OrderProvider, because both are cast from getActivity().
 */
package com.melvero.mca.go.thematic.fragments;

import com.melvero.mca.go.events.post.ContentNavigator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.adapters.CatalogAdapter;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.go.thematic.host.ChannelHost;
import com.melvero.mca.go.thematic.host.OrderProvider;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.epg.RecordingStateListener;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.CatalogItemListRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasGenericCatalogRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen content for catalog (all).
 */
public class ThematicAllFragment extends ThematicBaseFragment<ItaasGenericCatalogItem> implements CombinedItemListener, ChannelClickCallback, ItemClickCallback, RecordingStateListener, AccountDataListener {

    private static final String TAG = "ThematicAllFragment";
    
    /**
     * Copy of the last subscription list delivered by UserRightsCache. It is null until the first
     * delivery and again after onFinished. onCreateView hands it to the adapter, and
     * onSubscriptionsLoaded sends later changes to the adapter.
     */
    private ArrayList<Subscription> subscriptions;

    /**
     * Id returned by PvrManager.registerCallback in onResume. onPause passes it back to
     * unregisterCallback, and each resume overwrites it with a new id.
     */
    private int listenerId;

    /**
     * Non-null only between onResume and onPause. The null check in onResume stops the receiver
     * from being registered twice.
     */
    private BroadcastReceiver timeTickReceiver;

    public static ThematicAllFragment newInstance() {
        return new ThematicAllFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registers this fragment for account data. onDestroy removes it with removeListener.
        UserRightsCache.load(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        // Stops account data from reaching a fragment that is being destroyed. This pairs with the
        // UserRightsCache.load call in onCreate.
        UserRightsCache.removeListener(this);
        super.onDestroy();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The adapter receives the current subscriptions field, which is still null if the cache
        // has not answered yet. The fragment fills three listener slots, so combined, channel and
        // item clicks all come back to the methods below.
        return super.inflateView(inflater, container, new CatalogAdapter(getActivity(), subscriptions, this, this, this),
                R.string.library_error, R.string.library_error_link);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops recording-state callbacks while paused, using the id saved by the last onResume.
        PvrManager.getInstance(getActivity()).unregisterCallback(listenerId);
        if (timeTickReceiver != null) {
            getActivity().unregisterReceiver(timeTickReceiver);
            // Clearing the field lets the next onResume register a fresh receiver.
            timeTickReceiver = null;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        listenerId = PvrManager.getInstance(getActivity()).registerCallback(this);
        // This cast relies on onCreateView having created a CatalogAdapter. The same adapter
        // instance is handed to the tick receiver.
        CatalogAdapter catalogAdapter = (CatalogAdapter) adapter;

        if (timeTickReceiver == null) {
            timeTickReceiver = new AllFragmentReceiver(this, catalogAdapter);
            // Android broadcasts ACTION_TIME_TICK once a minute. The receiver can only be
            // registered at runtime like this, and onPause unregisters it.
            getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        // Refreshes the live covers in the visible range right away, without waiting for the first
        // tick after resuming.
        catalogAdapter.refreshLiveCovers(getFirstVisiblePosition(), getLastVisiblePosition());
    }
    
    @Override
    protected final void requestCatalog(GvpSession session, long channelId) {
        // The host activity must implement OrderProvider, otherwise this cast throws. A null
        // activity means the fragment is detached, so no request is made.
        OrderProvider provider = (OrderProvider) getActivity();
    
        if (provider == null) {
            return;
        }
        
        loadOrderedCatalog(session, channelId, provider.getOrderBy());
    }

    /**
     * Static so the host can label the tab without creating the fragment.
     */
    public static String getTitle(Context context) {
        return context.getResources().getString(R.string.demand_title_all);
    }

    @Override
    public final void onL7DItemClick(L7DItem item, int position, ContentType contentType) {
    
        ChannelHost channelHost = (ChannelHost) getActivity();
        ItaasChannel catalogChannel = channelHost.getChannel();
        ItaasChannel selectedChannel = ChannelManager.getInstance(getActivity()).getChannelById(channelHost.getChannelId());
    
        // Uses the genre ("thematic area") event unless the host channel is a catch-up channel or
        // has a catch-up parent. In either of those cases the channel event is used instead. The
        // same test appears in every click handler.
        if (!ChannelManager.getInstance(getActivity()).isCatchupChannel(catalogChannel)
                && !ChannelManager.getInstance(getActivity()).hasCatchupParent(catalogChannel)) {
            AnalyticsTracker.trackL7DInGenre(getActivity(), catalogChannel, selectedChannel, item,
                    AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, ContentType.ALL, position);
        } else {
            AnalyticsTracker.trackL7DInChannel(getActivity(), catalogChannel, selectedChannel, item,
                    AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.ALL, position);
        }
    
        // Forwards the clicked position. The VoD and live handlers pass -1 instead.
        ContentNavigator.postL7DItemSelected(item, item.getTrackID(), pageType, null, position, contentType);
    }

    @Override
    public final void onLiveScheduleClick(LiveSchedule schedule, int position, ContentType contentType) {

        if (getActivity() != null) {
            if (schedule != null) {
                ChannelHost channelHost = (ChannelHost) getActivity();
                ItaasChannel catalogChannel = channelHost.getChannel();
                ItaasChannel selectedChannel = ChannelManager.getInstance(getActivity()).getChannelById(channelHost.getChannelId());

                // Records the schedule's channel as used before the click is tracked and
                // navigation is posted.
                ChannelDatabase database = new ChannelDatabase(getActivity(), (byte) 0);
                database.markChannelUsed(schedule.channelId);

                if (!ChannelManager.getInstance(getActivity()).isCatchupChannel(catalogChannel)
                        && !ChannelManager.getInstance(getActivity()).hasCatchupParent(catalogChannel)) {
                    AnalyticsTracker.trackLiveScheduleInGenre(getActivity(), catalogChannel, selectedChannel, schedule,
                            AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, ContentType.ALL, position);
                } else {
                    AnalyticsTracker.trackLiveInChannel(getActivity(), catalogChannel, selectedChannel, schedule,
                            AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.ALL, position);
                }
            }

            // Live selections are posted with AnalyticsEventType.UNKNOWN and position -1, not the
            // clicked position.
            ContentNavigator.postLiveScheduleSelected(schedule, schedule.getTrackID(), pageType, AnalyticsEventType.UNKNOWN, -1, contentType);
        }
    }

    @Override
    public final void onVoDItemClick(VoDItem item, int position, ContentType contentType) {
    
        ChannelHost channelHost = (ChannelHost) getActivity();
        ItaasChannel catalogChannel = channelHost.getChannel();
        ItaasChannel selectedChannel = ChannelManager.getInstance(getActivity()).getChannelById(channelHost.getChannelId());
    
        if (!ChannelManager.getInstance(getActivity()).isCatchupChannel(catalogChannel)
                && !ChannelManager.getInstance(getActivity()).hasCatchupParent(catalogChannel)) {
            AnalyticsTracker.trackVodInGenre(getActivity(), catalogChannel, selectedChannel, item,
                    AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, ContentType.ALL, position);
        } else {
            AnalyticsTracker.trackVodInChannel(getActivity(), catalogChannel, selectedChannel, item,
                    AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.ALL, position);
        }
    
        // Unlike onL7DItemClick, the position forwarded for navigation is always -1.
        ContentNavigator.postVoDItemSelected(item, item.getTrackID(), pageType, null, -1, contentType);
    }

    @Override
    public final void onRefresh() {
        // Redraws the whole grid. The null check covers calls that arrive before onCreateView has
        // set the adapter.
        CatalogAdapter catalogAdapter = (CatalogAdapter) adapter;

        if (catalogAdapter != null) {
            catalogAdapter.notifyDataSetChanged();
        }        
    }

    @Override
    public final void onRefreshComplete() {
        // DO NOT REFRESH
    }

    @Override
    public final void onStateChanged(PVRRecordingStateType recordingState) {
        CatalogAdapter catalogAdapter = (CatalogAdapter) adapter;

        if (catalogAdapter != null) {
            catalogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void showItems(List<?> items, boolean hasMore) {
        
        // Results that arrive after the fragment has detached are dropped, because the filter
        // below needs the application context.
        if (getActivity() == null) {
            return;
        }

        ArrayList all = new ArrayList<Object>(items);

        // Check for emptiness.
        boolean isEmpty = all.isEmpty() && isFirstPage;
        if (isEmpty) {
            showEmpty();
            return;
        }

        // Add visible items.
        List<ItaasGenericCatalogItem> byLicenseSchedules = ScreenUtils.filterCatalogItems(getActivity().getApplicationContext(), all, GVPConfiguration.getServerTime());

        if (byLicenseSchedules == null || byLicenseSchedules.isEmpty()) {
            // With no visible items but more pages left, the next page is requested at once. This
            // repeats until some items pass the filter or the last page is reached.
            if (hasMore) {
                // Force next page to look for more visible items.
                loadNextPage();
            } else {
                // Check emptiness (no covers and final page).
                if (adapter.getItemCount() == 0) {
                    showEmpty();
                } else {
                    adapter.hideFooter();
                }
            }
        } else {
            addItems(byLicenseSchedules, hasMore);
        }
    }

    @Override
    protected final GvpRequest createSearchRequest(GvpSession session, long channelId,
            String pageType, String orderBy, long userId) {

        // Recommendation search for the channel. It uses the inherited offset and a page size of
        // 100.
        return ItaasGenericCatalogRequest.create(session.configuration, RecommendationType.REC_SEARCH, channelId,
                pageType, userId, orderBy, offset, 100);
    }

    @Override
    protected final GvpRequest createCatalogRequest(GvpSession session, long channelId, String orderBy) {
        // Plain catalog request with the same offset and page size as the search request.
        return CatalogItemListRequest.create(session.configuration, channelId, orderBy, offset, 100);
    }

    @Override
    public final ContentType getContentType() {
        return ContentType.ALL;
    }
    
    @Override
    public final void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        if (subscriptions != null) {
            this.subscriptions = new ArrayList<Subscription>(subscriptions);
        } else {
            this.subscriptions = null;
        }
        
        if (adapter != null) {
            ((CatalogAdapter) adapter).setSubscriptions(this.subscriptions);
        }
    }

    @Override
    public final void onUserRightsLoaded(List<UserRight> userRights) {
        // DO NOT REACT
    }

    @Override
    public final void onFinished() {
        // Only the field is cleared. An adapter that already received subscriptions keeps them.
        this.subscriptions = null;
    }
}
