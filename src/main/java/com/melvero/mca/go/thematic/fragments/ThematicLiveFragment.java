/*
 * Shows the live-schedule grid for the host channel and handles clicks on live covers.
 * requestCatalog passes the host's order to the base class's loadOrderedCatalog, which builds a
 * ScheduleRequest or a live-filtered search request from the current offset. Each page reaches
 * showItems, which keeps only the schedules ScreenUtils.filterSchedules accepts at the current
 * server time. It keeps loading further pages while a page yields none. Between onResume and
 * onPause, a PVR callback and a minute-tick receiver keep the covers' recording state and times up
 * to date.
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
import com.melvero.mca.go.common.adapters.LiveCoverAdapter;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.thematic.host.ChannelHost;
import com.melvero.mca.go.thematic.host.OrderProvider;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.epg.RecordingStateListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.ScheduleRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasScheduleRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen content for catalog (Live Cover [live]).
 */
public class ThematicLiveFragment extends ThematicBaseFragment<ItaasSchedule> implements ChannelClickCallback, RecordingStateListener {

	private static final String TAG = "ThematicLiveFragment";
    
	/**
	 * Id from PvrManager.registerCallback, released in onPause and replaced on every resume.
	 */
	private int listenerId;
	/**
	 * Non-null only while resumed. The null check in onResume stops it from being registered
	 * twice.
	 */
	private BroadcastReceiver timeTickReceiver;

	public static ThematicLiveFragment newInstance() {
		return new ThematicLiveFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Unlike the other tabs, this adapter gets no subscription list. The fragment is its
		// channel-click listener.
		return super.inflateView(inflater, container, new LiveCoverAdapter(getActivity(), this), R.string.library_error, R.string.library_error_link);
	}

	@Override
	public void onPause() {
		super.onPause();
		PvrManager.getInstance(getActivity()).unregisterCallback(listenerId);
		if (timeTickReceiver != null) {
			getActivity().unregisterReceiver(timeTickReceiver);
			// Cleared so the next onResume registers a new receiver.
			timeTickReceiver = null;
		}
	}
    
	@Override
	public void onResume() {
		super.onResume();
		listenerId = PvrManager.getInstance(getActivity()).registerCallback(this);
		LiveCoverAdapter liveCoverAdapter = (LiveCoverAdapter) adapter;

		if (timeTickReceiver == null) {
			// The receiver gets the fragment and the adapter. This relies on onCreateView having
			// produced a LiveCoverAdapter.
			timeTickReceiver = new LiveFragmentReceiver(this, liveCoverAdapter);
			getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}

		// Updates the times of the visible covers right away after resuming, without waiting for
		// the next minute tick.
		liveCoverAdapter.updateVisibleTimes(getFirstVisiblePosition(), getLastVisiblePosition());
	}

	@Override
	public final void onLiveScheduleClick(LiveSchedule schedule, int position, ContentType contentType) {
		if (getActivity() != null) {

			if (schedule != null) {
				ChannelHost channelHost = (ChannelHost) getActivity();
				ItaasChannel catalogChannel = channelHost.getChannel();
				ItaasChannel selectedChannel = ChannelManager.getInstance(getActivity()).getChannelById(channelHost.getChannelId());

				// Marks the schedule's channel as used before the click is tracked.
				ChannelDatabase database = new ChannelDatabase(getActivity(), (byte) 0);
				database.markChannelUsed(schedule.channelId);

				// Tracks a genre event unless the host channel is a catch-up channel or has a
				// catch-up parent. The event carries ContentType.LIVE.
				if (!ChannelManager.getInstance(getActivity()).isCatchupChannel(catalogChannel)
						&& !ChannelManager.getInstance(getActivity()).hasCatchupParent(catalogChannel)) {
					AnalyticsTracker.trackLiveScheduleInGenre(getActivity(), catalogChannel, selectedChannel, schedule, AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, ContentType.LIVE, position);
				} else {
					AnalyticsTracker.trackLiveInChannel(getActivity(), catalogChannel, selectedChannel, schedule, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, ContentType.LIVE, position);
				}
			}

			// Navigation is posted with UNKNOWN as the event type and -1 as the position.
			ContentNavigator.postLiveScheduleSelected(schedule, schedule.getTrackID(), pageType, AnalyticsEventType.UNKNOWN, -1, contentType);
		}
	}

	@Override
	public final void onRefresh() {
		// Redraws all covers. The adapter is null only before onCreateView.
		LiveCoverAdapter liveCoverAdapter = (LiveCoverAdapter) adapter;

		if (liveCoverAdapter != null) {
			liveCoverAdapter.notifyDataSetChanged();
		}        
	}

	@Override
	public final void onRefreshComplete() {
		// DO NOT REFRESH
	}

	@Override
	public final void onStateChanged(PVRRecordingStateType recordingState) {
		// Any recording-state change redraws the whole grid.
		LiveCoverAdapter liveCoverAdapter = (LiveCoverAdapter) adapter;

		if (liveCoverAdapter != null) {
			liveCoverAdapter.notifyDataSetChanged();
		}
	}
    
	@Override
	protected final void requestCatalog(GvpSession session, long channelId) {
		// The host must implement OrderProvider. A detached fragment makes no request.
		OrderProvider provider = (OrderProvider) getActivity();

		if (provider == null) {
			return;
		}

		loadOrderedCatalog(session, channelId, provider.getOrderBy());
	}

	@Override
	protected final void showItems(List<?> items, boolean hasNext) {

		if (getActivity() == null) {
			return;
		}

		// Only the first page can show the empty view directly. Later empty pages go through the
		// filter branch.
		boolean isEmpty = items.isEmpty() && isFirstPage;
		ArrayList visible = new ArrayList<Object>(items);

		// Check for emptiness.
		if (isEmpty) {
			showEmpty();
			return;
		}

		// Add visible items.
		List<ItaasSchedule> visibleSchedules = ScreenUtils.filterSchedules(getActivity().getApplicationContext(), visible, GVPConfiguration.getServerTime());

		if (visibleSchedules == null || visibleSchedules.isEmpty()) {
			if (hasNext) {
				// Force next page to ensure we receive all valid schedules.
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
			addItems(visibleSchedules, hasNext);
		}
	}
    
	@Override
	protected final GvpRequest createSearchRequest(GvpSession session, long channelId, String pageType,
			String orderBy, long userId) {
        
		// Live-filtered recommendation search from the inherited offset. Unlike the other tabs'
		// requests, no page size is passed here.
		return new ItaasScheduleRequest(session.configuration, RecommendationType.REC_SEARCH, channelId,
				pageType, userId, orderBy, FilterType.PX_FILTER_LIVE, offset);
	}

	@Override
	protected final GvpRequest createCatalogRequest(GvpSession session, long channelId, String orderBy) {

		// Plain schedule request for the channel and order, starting at the current offset.
		return new ScheduleRequest(session.configuration, channelId, orderBy, offset);
	}
    
	public static String getTitle(Context context) {
		return context.getResources().getString(R.string.demand_title_live);
	}

	@Override
	public final ContentType getContentType() {
		return ContentType.LIVE;
	}
}
