/*
 * Drives live playback by routing EventBus events, delivered on the main thread, to whichever
 * presenter is current. The constructor builds a shared LiveState, the analytics and the channel
 * database, and creates both presenters on them. It then picks the current presenter by whether a
 * cast session is connected. Cast events swap the presenter, and schedule reloads run as a
 * background local task guarded by the requesting flag.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.player.control.cast.CastController;
import com.melvero.mca.go.player.events.EpgUpdateEvent;
import com.melvero.mca.go.player.events.PlaybackControlsProgressEvent;
import com.melvero.mca.go.player.events.SwipeEndEvent;
import com.melvero.mca.go.player.control.events.SystemUiVisibilityChangeEvent;
import com.melvero.mca.go.player.events.TimeTickEvent;
import com.melvero.mca.go.player.chromecast.events.cast.OnCastDisconnectedEvent;
import com.melvero.mca.go.player.events.cast.state.OnCastIdleEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.events.playbackcontrol.ChannelSelectedEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayLiveButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickVolumeButtonEvent;
import com.melvero.mca.go.player.control.events.playbackcontrol.SeekBarNewPositionEvent;
import com.melvero.mca.go.player.events.playbackcontrol.UserGestureEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.go.player.fragments.live.analytics.LivePlayerAnalytics;
import com.melvero.mca.go.player.models.PlayerErrorType;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.database.ProgramTable;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.EventType;

import gt.movistar.go.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlaybackController {

	protected static final String logTag = "f";
	
	protected ChannelDatabase database;
	public final LivePlayerFragment playerFragment;
	final LiveState liveState;
	public final LivePlayerAnalytics analytics;
	public CastState castState;

	public PlaybackMode currentMode;
	
	/**
	 * Holds the LiveCastPresenter, which is current while a cast session is connected at
	 * construction or after cast playback starts.
	 */
	public final LiveCastPresenter localMode;
	/**
	 * Holds the LivePlayerPresenter, the only presenter given castState; it is current when no
	 * cast session is connected and after a cast disconnect.
	 */
	public final LivePlayerPresenter castMode;
	
	/**
	 * Set when a schedule refresh starts. While it is true, refreshSchedule starts no further
	 * task, and nothing in this class sets it back to false.
	 */
	boolean requesting = false;

	public static final EventType browseRetryEvent = AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY;
	
	public LivePlaybackController(Context context, LivePlayerFragment fragment, String proposalReason, String proposalSource) {
		this.playerFragment = fragment;
		
		this.database = new ChannelDatabase(context, (byte) 0);
		this.liveState = new LiveState('\0');
		this.analytics = new LivePlayerAnalytics(context, this.liveState, proposalReason, proposalSource);
		this.castState = new CastState();
		
		boolean isTablet = ScreenUtils.isTablet(fragment.getActivity());
		this.castMode = new LivePlayerPresenter(fragment, this.liveState, analytics, this.castState, this.database, isTablet);
		this.localMode = new LiveCastPresenter(fragment, this.liveState, analytics, this.database, isTablet);
		
		if (localMode.isCastConnected()) {
			useLocalPlayback();
		} else {
			useCastPlayback();
		}
	}
	
	
	private void useLocalPlayback() {
		currentMode = localMode;
		this.playerFragment.setPlayerMode(PlayerMode.LIVE);
	}
	
	private void useCastPlayback() {
		currentMode = castMode;
		this.playerFragment.setPlayerMode(PlayerMode.LIVE);
	}
	
	/**
	 * Signs in as a trusted device; once the session arrives, LastViewedChannelListener records
	 * the channel. The method is static, so it needs no controller instance.
	 */
	public static void setLastViewedChannel(Context context,
			final long lastViewedChannelId, final LivePlayerAnalytics analytics) {
		GVPClient.signInTrustedDevice(context, new LastViewedChannelListener(analytics, lastViewedChannelId));
	}

	/**
	 * Delegates to whichever mode is currently in effect
	 */
	private void applyLiveState(LiveState liveState2) {
		currentMode.updateViewState(liveState2);
	}
	

	/**
	 * Loads programs on a background local task, with ProgramRequestListener given this controller
	 * as the result listener. A call made while requesting is true is dropped rather than queued.
	 */
	protected final void refreshSchedule(final boolean includeCurrent) {
		if (!requesting) {
			requesting = true;
			GVPClient.executeTask(new ProgramScheduleRequest(this, includeCurrent), new ProgramRequestListener(this));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTimeTickEvent(TimeTickEvent event) {
		currentMode.loadProgram(liveState.getChannelId());
		refreshSchedule(true);
	}
	
	
	/**
	 * Ignores null events, null channels and reselection of the channel already playing. Otherwise
	 * it marks the channel viewed, closes the old view in analytics with PLAYER_STOP and clears
	 * its event type. It then updates the selector and initialises the channel before asking the
	 * presenter to play it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChannelSelectedEvent(ChannelSelectedEvent event) {
		if (event == null )
			return;
		
		LiveChannel channel = event.getLiveChannel();

		if (channel == null || channel.id == liveState.getChannelId())
			return;
		
		if (database != null) {
			database.markChannelViewed(channel.id);
		}

		new StringBuilder("[setLiveChannel] channel ").append(channel.name);
		
		analytics.trackEvent(AnalyticsEventType.PLAYER_STOP);
		analytics.currentEventType = null;		
		
		playerFragment.channelSelector.selectChannel(channel.id);
		seekTo(channel.id);
		currentMode.play(channel.id);
	}
	
	public final void seekTo(long channelId) {
		currentMode.initChannel(channelId);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEpgUpdateEvent(EpgUpdateEvent event) {
		refreshSchedule(true);
	}
	
	/**
	 * Playback has moved to the cast device. castMode's local player is stopped, detached from its
	 * listener and dropped, and the owner's heartbeat stops before localMode takes over. The null
	 * check makes a repeated event skip the teardown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastPlayingEvent(OnCastPlayingEvent event) {
		if (castMode.playerController != null) {
			castMode.playerController.stop();
			castMode.playerController.setListener(null);
			castMode.playerController = null;
		}
		PlaybackOwner.getInstance().stopHeartbeat();
		
		localMode.playOnCast();
		useLocalPlayback();
	}
	
	/**
	 * If castMode reports fabrixEnabled, casting is refused: an error dialog is shown and any
	 * existing cast session is disconnected. Otherwise localMode plays the channel held in
	 * liveState, even if castMode is still the current presenter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastReadyEvent(OnCastReadyEvent event) {
		
		if (castMode.fabrixEnabled) {
			DialogHelper.showDialogByResource(playerFragment.getActivity(),
					R.string.detail_error_dialog_title,
					R.string.player_casting_on_fabrix);
			
			// If casting, disconnect straight away
			if (localMode.getCastSession() != null) {
				localMode.getCastSession().disconnectDevice("DESCONECTAR");
			}
			
		} else {
			long channelId = liveState.getChannelId();
			localMode.play(channelId);
		}
	}
	
	
	/**
	 * With a network up, a dialog appears only if the event carries a nonzero error code; with no
	 * active network, the connection error dialog is shown. Then castMode becomes current, gets
	 * the shared liveState, and the stored channel is initialised and replayed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastDisconnectEvent(OnCastDisconnectedEvent event) {
		new StringBuilder("[onCastDisconnectEvent] ").append(event);

		if (playerFragment != null) {
			Activity activity = playerFragment.getActivity();
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// Si estamos conectados a internet, y tenemos evento de error, mostramos el error de CCL
			if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
				if (event != null && event.errorCode != 0) {
					DialogHelper.showDialogByResource(activity,
							R.string.detail_error_dialog_title,
							R.string.ccl_failed_no_connection_short);
				}
			} else { // Si no estamos conectados, mostramos que falta conexion
				DialogHelper.showConnectionErrorDialog(activity);
			}
		}

		useCastPlayback();
		
		applyLiveState(liveState);
		long channelId = liveState.getChannelId();
		seekTo(channelId);
		// A channel id of -1 is treated as invalid. It is reported to analytics as
		// CHANNEL_ID_NOT_VALID, and an error is shown instead of playing.
		if(channelId != -1) {
			currentMode.play(channelId);
		} else {
			analytics.trackError(AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM, PlayerErrorType.CHANNEL_ID_NOT_VALID.description,
					"ChannelId=" + channelId);
			playerFragment.showError(R.string.player_error_playback);
		}
	}
	
	/**
	 * Only idle reason 2 is passed on to CastController.onIdle; null events and other reasons are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastIdleEvent(OnCastIdleEvent event) {
		if (event == null) return;
		
		if (event.idleReason == 2) {
			CastController.onIdle();
		}
	}


	/**
	 * Maps the seek bar's 0 to 100 progress onto the current program's time span as start +
	 * duration * progress / 100, using long division. For a program from 1000 to 4600 at progress
	 * 25, the duration is 3600 and the position is 1000 + 900 = 1900. Without a program, no
	 * position is sent, but the fragment's cast flag is still updated.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSeekBarNewPositionEvent(SeekBarNewPositionEvent event) {
		LiveSchedule schedule = liveState.program;
		
		long startTimeSeconds = 0L;
		long positionSeconds = 0L;
		
		// If there's a schedule, compute position based on a seek bar percentage
		// SeekBar has a range of [0, 100] mapped to timeline to allow manual selection of a corresponding timestamp
		if (schedule != null) {
			startTimeSeconds = schedule.startTime;
			long endTimeSeconds = schedule.endTime;
			long durationSeconds = endTimeSeconds - startTimeSeconds;
			long currentTimeSeconds = System.currentTimeMillis();
			int progress = event.progress;
			int progressPercent = progress;
			
			positionSeconds = startTimeSeconds + ((durationSeconds * progressPercent) / 100);

			new StringBuilder("[updatePlaybackPosition] progress=").append(progress).append(" positionSeconds=").append(positionSeconds);
			currentMode.updatePlaybackPosition(positionSeconds);
		}

		if (currentMode != null) {
			playerFragment.setCastMode((currentMode instanceof LiveCastPresenter));
		}
	}
	
	/**
	 * This handler and the ones below forward straight to whichever presenter is current. The same
	 * control therefore acts on local or cast playback depending on the mode.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updatePlaybackControlsProgressEvent(PlaybackControlsProgressEvent event) {
		currentMode.updateProgress();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickPlayLiveButtonEvent(OnClickPlayLiveButtonEvent event) {
    	currentMode.seekToLive();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickPlayerAreaEvent(OnClickPlayerAreaEvent event) {
		currentMode.onPlayerAreaClick();
	}


	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickPlayButtonEvent(OnClickPlayButtonEvent event) {
		currentMode.onPlayPauseToggle();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSystemUiVisibilityChangeEvent(SystemUiVisibilityChangeEvent event) {
		currentMode.hideControls();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserGestureEvent(UserGestureEvent event) {
		currentMode.showControls();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSwipeEndEvent(SwipeEndEvent event) {
		currentMode.onSwipeEnd();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickVolumeButtonEvent(OnClickVolumeButtonEvent event) {
		currentMode.toggleMute();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickStopButtonEvent(OnClickStopButtonEvent event) {
		currentMode.onStopRequested();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickCloseButtonEvent(OnClickCloseButtonEvent event) {
		currentMode.stopPlayer();
	}
	
	/**
	 * EventBus posts a NoSubscriberEvent when an event has no subscriber. This handler inspects
	 * the original event and whether the controller and both presenters are registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void noSubscriber(NoSubscriberEvent error) {
		new StringBuilder("Original event ").append(error.originalEvent);
		new StringBuilder("Registered to original event? ").append(EventBus.getDefault().hasSubscriberForEvent(error.originalEvent.getClass()));
		new StringBuilder("Registered? ").append(this).append(" ").append(EventBus.getDefault().isRegistered(this));
		new StringBuilder("Registered? ").append(castMode).append(" ").append(EventBus.getDefault().isRegistered(castMode));
		new StringBuilder("Registered? ").append(localMode).append(" ").append(EventBus.getDefault().isRegistered(localMode));
	}

	
	
	public final boolean isPlaybackActive() {
		return currentMode.isPlaying();
	}
	
	


	
	/**
	 * Finds the program airing on a channel at a given time in the local program table. Matching
	 * rows are ordered by start time descending, so when several match, the one that started
	 * latest wins. Returns null if the query yields no cursor or no rows; the cursor is closed
	 * after conversion.
	 */
	public static LiveSchedule findScheduleForTime(long channelId, long timeMillis,
			ChannelDatabase database) {
		LiveSchedule schedule = null;
		String selection = ProgramTable.selectionForChannelAt(channelId, timeMillis);
		Cursor cursor = database.query(
				ChannelDatabase.PROGRAM_TABLE,
				null,
				selection,
				null,
				"program_start_time DESC ");
		if (cursor != null) {
			List<LiveSchedule> list = ChannelDatabase.toSchedules(cursor, false);
			if (list.size() > 0) {
				schedule = list.get(0);
			}
			cursor.close();
		} 
		return schedule;
	}	
	
}
