/*
 * Fills the home list with the channel tree from ChannelManager and, when live is enabled, adds an
 * "on now" row of live schedules paged by PagedSchedulesManager. initManagers must run before
 * registerReceivers, which uses both managers. registerReceivers and releaseManagers must be
 * paired: they subscribe to and drop the channel callbacks and the live receiver. When channels
 * arrive, onChannelsLoaded fills the adapter, then fetches channel details and visible channel
 * content. Live callbacks add schedules to the adapter's swipe adapter or mark the row as empty or
 * in error.
 */
package com.melvero.mca.go.home.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.home.managers.live.PagedSchedulesManager;
import com.melvero.mca.go.home.managers.live.schedule.LiveScheduleListener;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

@SuppressLint("NewApi")
public class HomeFragment extends HomeBaseFragment implements ChannelCallback, LiveScheduleListener {
	private static final String TAG = HomeFragment.class.getSimpleName();
	
	/** Requesting channel stuff */
	private ChannelManager channelManager;
	private PagedSchedulesManager liveManager;
	private List<Long> channelIds;	
	/**
	 * Stays -1 until registerReceivers stores the id returned by registerListener; releaseManagers
	 * passes it back to unregister.
	 */
	private int requestId = -1;
	
	/** Manage the content loading UI */
	private boolean contentLoading;

	@Override
	protected final AnalyticsEventType getTrackingType() {
		return AnalyticsEventType.BROWSE_HOME_SCROLL;
	}
	
	@Override
	protected final void initManagers() {
		channelManager = ChannelManager.getInstance(getActivity());
		if (liveEnabled) {
			// liveManager exists only when liveEnabled, so every live access below checks the same
			// flag.
			liveManager = PagedSchedulesManager.getInstance(getActivity(), this);
		}
	}
	
	@Override
	protected final void registerReceivers() {
		requestId = channelManager.registerListener(this);
		if (liveEnabled) {
			// Listen to the EPG requests used by the live schedules
			Context activity = getActivity();
			// One receiver instance is registered for three actions, so the single
			// unregisterReceiver call in releaseManagers removes all three.
			liveManager.receiver = liveManager.createReceiver();
			activity.registerReceiver(liveManager.receiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
			activity.registerReceiver(liveManager.receiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.personalchannels"));
			activity.registerReceiver(liveManager.receiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.liveschedules"));
			liveManager.refresh();
		}
	}
	
	@Override
	protected final void loadVisibleChannels() {
		if (adapter != null && adapter.getItemCount() != 0) {
			// The bound is inclusive: with first position 5 and 4 visible, positions 5 to 9 are
			// tried. If the list has only 8 items, the bound drops to 7.
			int maxVisibleChannel = firstVisiblePosition + visibleItemCount;
			if (maxVisibleChannel >= adapter.getItemCount()) { maxVisibleChannel = adapter.getItemCount()-1; }
			for (int i = firstVisiblePosition; i <= maxVisibleChannel; i++) {
				ItaasChannel channel = adapter.getChannel(i);
				
				// Skips null channels, non-positive ids, the root channel, the VoD catch-up
				// channel and special channels.
				if (channel != null && channel.id > 0 && channel.id != channelManager.rootChannelId
						&& channel.id != channelManager.vodCatchupChannelId && !channel.isSpecialChannel) {
					onChannelVisible(channel);
				}
			}
		}
	}
	
	@Override
	protected final void resetLiveState() {
		// Uses -1 when there is no swipe adapter, so the reset below never runs.
		int liveItemCount = adapter.liveSwipeAdapter != null ? adapter.liveSwipeAdapter.getScheduleCount() : -1;
		// Only after 100 or more schedules are loaded is paging state cleared and the row reloaded
		// from offset 0.
		if (liveItemCount >= 100 && liveEnabled) {
			liveManager.pendingRequestKey = "";
			liveManager.schedules = null;
			liveManager.lastRequestKey = "";
			liveManager.offset = 0;
			liveManager.refresh();
		}
	}
	
	@Override
	protected final void releaseManagers() {
		channelManager.unregisterListener(requestId);
		if (liveEnabled) {
			Context activity = getActivity();
			// Clearing the receiver after unregistering makes a second release skip the unregister
			// call.
			if (activity != null && liveManager.receiver != null) {
				activity.unregisterReceiver(liveManager.receiver);
				liveManager.receiver = null;
			}
		}
	}
	
	@Override
	protected final void prepareChannelList() {
		ItaasChannel rootChannel = new ItaasChannel();
		rootChannel.id = AppConfig2.getInstance().getRootChannelId();
		// Only a root channel with the configured root id is passed; the other arguments are null,
		// -1 or false.
		adapter.populateChannels(rootChannel, -1, null, null, false, -1);
	}

	@Override
	public final void onResumeRefresh() {
		super.onResumeRefresh();
		// While live content is active, the EPG sync restarts with no listener instead of a live
		// refresh.
		if (contentLoading) {
			EpgSync.getInstance(getActivity()).startEpgSync((GvpRequestListener) null);
		} else if (liveEnabled) {
			liveManager.refresh();
		}
	}
	
	/**
	 * The last card of the "on now" row asks its next page.
	 */
	@Override
	public final void onLoadMore() {
		if (liveEnabled) {
			liveManager.loadMore();
		}
	}

	@Override
	protected final void loadChannelDetails() {
		// channelIds is the list populateChannels returned in onChannelsLoaded.
		detailsLoader.downloadChannelLinkContent(getActivity(), channelIds, ChannelManager.getInstance(getActivity()).rootChannelId);
	}

	// ----------------------------------------------
	// LIVE CALLBACK
	
	@Override
	public final void onChannelsFailed() {}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSchedulesLoaded(List<? extends LiveSchedule> schedules) {
		// Schedules are dropped when no swipe adapter exists.
		if (adapter.liveSwipeAdapter != null) {
			adapter.liveNoContents = false;
			adapter.liveSwipeAdapter.addSchedules((List<LiveSchedule>) schedules);
		}
	}
	
	@Override
	public final void onCountChanged(int errorTextRes) {
		// Marks the live row as empty, keeps the message resource to show, and redraws the list.
		adapter.liveNoContents = true;
		adapter.errorTextRes = errorTextRes;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onEnabledChanged(boolean isActiveContent) {
		contentLoading = isActiveContent;
		if (adapter.liveSwipeAdapter != null) {
			// The error flag is set only when the row shows no schedules yet.
			if (adapter.liveSwipeAdapter.getItemCount() == 0) {
				adapter.liveError = true;
			}
			adapter.notifyDataSetChanged();
		}
	}

	// ----------------------------------------------
	// CHANNELS CALLBACK
	
	@Override
	protected final int getContentType() {
		return 0;
	}

	@Override
	public final void onChannelsLoaded() {
		// populateChannels runs first, so channelIds and the adapter items exist before details
		// and visible channels are loaded from them.
		channelIds = adapter.populateChannels(channelManager.rootChannel, channelManager.vodCatchupChannelId,
				channelManager.homeChannels, channelManager.getCatchupChannels(), channelManager.configFlag, channelManager.tvChannelId);
		loadChannelDetails();
		loadVisibleChannels();
	}
}
