package com.melvero.mca.go.home.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.catchup.data.schedules.ScheduleCache;
import com.melvero.mca.go.catchup.listeners.CatchupChannelListener;
import com.melvero.mca.go.common.config.AppFeatures;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.events.post.Navigator;
import com.melvero.mca.go.home.banner.BannerClickHandler;
import com.melvero.mca.go.home.banner.ChannelListener;
import com.melvero.mca.go.home.cover.BaseCoverAdapter;
import com.melvero.mca.go.home.cover.ChannelAdapter;
import com.melvero.mca.go.home.managers.catalog.CatalogManager;
import com.melvero.mca.go.home.managers.catalog.callbacks.ChannelCatalogLoadListener;
import com.melvero.mca.go.home.managers.catalog.view.ChannelCatalogViewListener;
import com.melvero.mca.go.home.managers.catalog2.ChannelCatalogManager;
import com.melvero.mca.go.home.managers.links.ChannelLinkManager;
import com.melvero.mca.go.home.managers.links2.ItaasLinkListener;
import com.melvero.mca.go.home.managers.vodcatalog.VodCatalogManager;
import com.melvero.mca.go.home.managers.vodcatalog.listener.VodCatalogListener;
import com.melvero.mca.go.navigation.Screen;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the home-style screens: a vertical list of channel rows whose contents (catalog items,
 * live schedules, banner links) are loaded as the rows come on screen. Subclasses say which
 * channels fill the list.
 */
public abstract class HomeBaseFragment extends BaseFragment
        implements ChannelListener, ItaasLinkListener, AccountDataListener {

    /** The channel rows. */
    protected ChannelAdapter adapter;
    /** Loads the banner links of the root and special channels. */
    protected ChannelLinkManager detailsLoader;
    protected boolean liveEnabled;
    /**
     * Window of rows whose contents are loaded, kept up to date by ScrollListener. Before the
     * first layout it covers the first rows of a screen.
     */
    int firstVisiblePosition = 0;
    int visibleItemCount = 4;

    private LinearLayoutManager layoutManager;
    private final EpgReceiver epgReceiver = new EpgReceiver(this);
    private final RefreshReceiver refreshReceiver = new RefreshReceiver(this);
    /** The loaders hold their listener weakly, so the fragment keeps it. */
    private final RowsListener rowsListener = new RowsListener(this);

    /** Scroll tracking event of the list. */
    protected abstract AnalyticsEventType getTrackingType();

    /** Top padding of the list, in pixels. */
    protected abstract int getContentType();

    /** Gets what the subclass needs before the list is filled. */
    protected abstract void initManagers();

    /** Puts the first rows in the list. */
    protected abstract void prepareChannelList();

    /** Requests the banner links of the rows that show them. */
    protected abstract void loadChannelDetails();

    /** Starts listening for the subclass' data; runs on every resume. */
    protected abstract void registerReceivers();

    /** Stops what registerReceivers started. */
    protected abstract void releaseManagers();

    /** Drops the paging state of live contents before a resume. */
    protected abstract void resetLiveState();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveEnabled = AppFeatures.getInstance().isLiveOttEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Activity activity = getActivity();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.home_list);
        layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setPadding(0, getContentType(), 0, 0);
        adapter = new ChannelAdapter(activity, this, new BannerClickHandler(activity), liveEnabled);
        list.setAdapter(adapter);
        list.addOnScrollListener(new ScrollListener(this, layoutManager));
        detailsLoader = ChannelLinkManager.getInstance();
        initManagers();
        prepareChannelList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        detailsLoader.listener = new WeakReference<ItaasLinkListener>(this);
        VodCatalogManager.getInstance().listener = new WeakReference<VodCatalogListener>(rowsListener);
        ChannelCatalogManager.getInstance().listener = new WeakReference<ChannelCatalogViewListener>(rowsListener);
        CatalogManager.getInstance(activity).listener = new WeakReference<ChannelCatalogLoadListener>(rowsListener);
        ScheduleCache.getInstance().listener = new WeakReference<CatchupChannelListener>(rowsListener);
        UserRightsCache.load(activity, this);
        activity.registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
        activity.registerReceiver(refreshReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        resetLiveState();
        registerReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        activity.unregisterReceiver(epgReceiver);
        activity.unregisterReceiver(refreshReceiver);
        UserRightsCache.removeListener(this);
        detailsLoader.unregisterListener();
        releaseManagers();
    }

    /**
     * Reloads the contents of the rows on screen.
     */
    public void onResumeRefresh() {
        refreshContent();
    }

    /**
     * Takes the window of rows from the list once it is laid out, and loads their contents.
     */
    protected final void refreshContent() {
        if (layoutManager.getChildCount() > 0) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            visibleItemCount = layoutManager.getChildCount();
        }
        loadVisibleChannels();
    }

    /**
     * Loads the contents of the rows in the window and one more. Special channels show links,
     * which loadChannelDetails requests.
     */
    protected void loadVisibleChannels() {
        for (ItaasChannel channel : channelsBetween(firstVisiblePosition, firstVisiblePosition + visibleItemCount)) {
            if (!channel.isSpecialChannel) {
                onChannelVisible(channel);
            }
        }
    }

    /**
     * Requests the contents of one row from the loader of its channel type.
     */
    protected final void onChannelVisible(ItaasChannel channel) {
        Context context = getActivity();
        switch (ChannelType.fromInt(channel.channelType)) {
            case LIVE:
                ScheduleCache.getInstance().downloadChannelCatalogItems(context, channel);
                break;
            case L7D:
                ChannelCatalogManager.getInstance().downloadChannelCatalogItems(context, channel);
                break;
            case LIVE_L7D:
            case VOD_LIVE:
            case VOD_L7D:
            case VOD_LIVE_L7D:
                CatalogManager.getInstance(context).downloadCatalog(context, channel);
                break;
            default:
                VodCatalogManager.getInstance().downloadChannelCatalogItems(context, channel);
                break;
        }
    }

    /**
     * Fills the row of the channel, if it has been shown.
     */
    @SuppressWarnings("unchecked")
    final void showRowItems(ItaasChannel channel, List items) {
        BaseCoverAdapter row = adapter.vodAdapters.get(channel.id);
        if (row == null) {
            row = adapter.l7dAdapters.get(channel.id);
        }
        if (row == null) {
            row = adapter.combinedAdapters.get(channel.id);
        }
        if (row == null) {
            row = adapter.liveAdapters.get(channel.id);
        }
        if (row != null) {
            row.setItems(items);
        }
    }

    final void onScrollIdle() {
        int first = layoutManager.findFirstVisibleItemPosition();
        List<Long> ids = new ArrayList<Long>();
        for (ItaasChannel channel : channelsBetween(first, layoutManager.findLastVisibleItemPosition())) {
            if (channel.id > 0) {
                ids.add(channel.id);
            }
        }
        AnalyticsTracker.trackScrollChannels(getActivity(), getTrackingType(), first, ids);
    }

    /**
     * Rows from first to last, both included and clamped to the list.
     */
    private List<ItaasChannel> channelsBetween(int first, int last) {
        List<ItaasChannel> channels = new ArrayList<ItaasChannel>();
        for (int i = Math.max(first, 0); i <= last && i < adapter.getItemCount(); i++) {
            channels.add(adapter.getChannel(i));
        }
        return channels;
    }

    // ChannelListener

    /**
     * Called on the retry of a dismissed row: its contents are requested again.
     */
    @Override
    public void onChannelSelected(ItaasChannel channel) {
        onChannelVisible(channel);
    }

    /**
     * Time tick or retry: redraws the time-dependent covers on screen, retries the links if they
     * failed, and reloads the rows.
     */
    @Override
    public void onRefresh() {
        for (ItaasChannel channel : channelsBetween(firstVisiblePosition, firstVisiblePosition + visibleItemCount)) {
            adapter.refreshTimeTick(channel);
        }
        if (adapter.liveSwipeAdapter != null) {
            adapter.liveSwipeAdapter.refreshTimeTick();
        }
        if (adapter.suppressed) {
            loadChannelDetails();
        }
        onResumeRefresh();
    }

    /**
     * Channel rows are not paged; Home pages its "on now" row.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onShowTvGuide() {
        Navigator.postTabSelected(Screen.TV_GUIDE);
    }

    // ItaasLinkListener

    /**
     * The links of the recommended (root) channel fill the carousel, and its subscription links the
     * promotions; the links of a special channel fill its row.
     */
    @Override
    public void onLinksLoaded(LongSparseArray<List<ItaasLink>> links) {
        ChannelManager channels = ChannelManager.getInstance(getActivity());
        for (int i = 0; i < links.size(); i++) {
            List<ItaasLink> channelLinks = links.valueAt(i);
            if (links.keyAt(i) == adapter.recommendedChannelId) {
                adapter.editorialAdapter.links.clear();
                adapter.editorialAdapter.links.addAll(channelLinks);
                adapter.editorialAdapter.notifyDataSetChanged();
                adapter.setBanners(ChannelLinkManager.filterSubscriptionLinks(channelLinks));
            } else {
                ItaasChannel channel = channels.getChannelById(links.keyAt(i));
                if (channel != null) {
                    adapter.getThematicAdapter(channel).setItems(channelLinks);
                }
            }
        }
        adapter.suppressed = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows that show links show a retry instead.
     */
    @Override
    public void onUnavailable() {
        adapter.suppressed = true;
        adapter.notifyDataSetChanged();
    }

    // AccountDataListener

    @Override
    public void onUserRightsLoaded(List<UserRight> rights) {
    }

    /**
     * Subscriptions decide which covers show as locked.
     */
    @Override
    public void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        adapter.setSubscriptions(subscriptions);
    }

    @Override
    public void onFinished() {
    }
}
