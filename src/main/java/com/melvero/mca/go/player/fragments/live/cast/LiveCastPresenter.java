package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.events.post.Navigator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.player.cast.bus.events.CCNewContentEvent;
import com.melvero.mca.go.player.events.cast.CCPlayContentEvent;
import com.melvero.mca.go.player.cast.bus.events.CastProgressEvent;
import com.melvero.mca.go.player.cast.bus.events.CastVolumeChangedEvent;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.go.player.fragments.live.analytics.LivePlayerAnalytics;
import com.melvero.mca.go.player.util.CastPlayerLauncher;
import com.melvero.mca.go.player.util.LiveTimeline;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Presenter for the live player while playback is on a cast device. Every cast command is skipped
 * when there is no session, so all methods can be called without a connected device.
 */
public class LiveCastPresenter implements PlaybackMode {

	private static final String TAG = "l";

	/**
	 * Imagen enviada al cast.
	 */
	protected Uri imageUri;

	/**
	 * Imagen del fotograma del programa actual.
	 */
	protected Uri videoFrameUri;

	/**
	 * El player live en el que se está actualmente.
	 */
	private final LivePlayerFragment fragment;

	private final LivePlayerAnalytics playerHelper;

	private final boolean castEnabled;

	/**
	 * Referencia global a la sesión de cast.
	 */
	protected CastManager castSession;

	/**
	 * Base de datos de los canales.
	 */
	private final ChannelDatabase channelDatabase;

	private final LiveState liveState;

	public LiveCastPresenter(LivePlayerFragment f, LiveState liveState, LivePlayerAnalytics playerHelper, ChannelDatabase db, boolean castEnabled) {
		super();

		fragment = f;
		this.playerHelper = playerHelper;
		this.castEnabled = castEnabled;
		channelDatabase = db;
		this.liveState = liveState;

		// Obtenemos la referencia global a la sesión de cast si existe y
		// está configurado para su uso.
		ensureCastSession();
	}

	/**
	 * The global session is fetched only when the fragment is attached to an activity and cast is
	 * enabled in the config. An existing session is never replaced.
	 */
	private void ensureCastSession() {
		if (fragment.getActivity() != null && AppConfig2.getInstance().isChromecastEnabled(castEnabled)) {
			if (getCastSession() == null) {
				castSession = CastManager.peekInstance();
			}
		}
	}

	/**
	 * False both when there is no session and when a session exists but is not connected.
	 */
	public final boolean isCastConnected() {
		return castSession != null && castSession.hasActiveSession();
	}

	public final CastManager getCastSession() {
		return castSession;
	}

	@Override
	public final void release() {
	}

	/**
	 * Actualiza el canal y el programa del estado local.
	 *
	 * @param mediaID
	 */
	@Override
	public final void initChannel(long mediaID) {
		updateChannel(mediaID);

		StringBuilder b = new StringBuilder();
		b.append("[updateView]: channelId[");
		b.append(mediaID);
		b.append("]");

		loadProgram(mediaID);
	}

	/**
	 * Actualiza el programa del estado local.
	 *
	 * @param channelId
	 */
	@Override
	public final void loadProgram(long channelId) {
		// The program is looked up at the position stored in liveState, not at the current time,
		// so a seek made earlier decides which program is stored. It is null when no program
		// covers that position.
		LiveSchedule program = LivePlaybackController.findScheduleForTime(channelId, liveState.getPosition(), channelDatabase);

		StringBuilder b = new StringBuilder();
		b.append("[updateView]: channelId[");
		b.append(channelId);
		b.append("] program[");
		b.append(program == null ? null : program.name);
		b.append("]");

		liveState.program = program;
	}

	/**
	 * Refreshes the local state from the content id the cast reports before binding it to the
	 * fragment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCCNewContent(CCNewContentEvent event) {
		// Propagamos el estado a local.
		initChannel(event.contentId);

		// Propagamos el chromecast al fragmento.
		updateViewState(liveState);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCCPlayContent(CCPlayContentEvent event) {
		// Plays the channel held in the local state, not one taken from the event.
		long currentChannelId = liveState.getChannelId();

		// Propagamos el chromecast al fragmento.
		updateViewState(liveState);

		// Iniciamos la reproducción del contenido.
		play(currentChannelId);
	}

	/**
	 * Envía el canal al cast.
	 *
	 * @param channelId
	 */
	@Override
	public final void play(long channelId) {
		// A null media info, or no session, means nothing is loaded, although the spinner is still
		// shown.
		MediaInfo mediaInfo = buildCastMediaInfo(channelId);

		// Habilitamos el spinner
		fragment.showLoading();

		JSONObject customData = com.melvero.mca.go.cast.CastCustomData.create();

		if (mediaInfo != null && castSession != null) {
			// Loads from position 0. Any seek is sent afterwards by updatePlaybackPosition, as onPlaybackResumed does.
			castSession.loadRemoteMedia(mediaInfo, 0, customData);
		}
	}

	@Override
	public final void showControls() {
		fragment.setControlsVisible(true);
	}

	@Override
	public final void hideControls() {
		fragment.setControlsVisible(false);
	}

	/**
	 * Construye el MediaInfo del canal para enviarlo al cast.
	 *
	 * @return el MediaInfo, o null si no hay canal o programa actual
	 */
	private MediaInfo buildCastMediaInfo(long channelId) {
		MediaInfo castMediaInfo = null;

		LiveChannel nowChannel = channelDatabase.getChannel(channelId);
		LiveSchedule nowProgram = channelDatabase.getCurrentSchedule(channelId);

		if (nowChannel != null && nowProgram != null) {
			// Type 0 is the Cast SDK generic media type. The string keys are its title and
			// subtitle keys: the channel name is the title and the program name the subtitle.
			MediaMetadata castMediaMetadata = new MediaMetadata(0);
			castMediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", nowProgram.name);
			castMediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", nowChannel.name);
			castMediaMetadata.putInt("movieType", MovieType.UNKNOWN.value());

			int width = ScreenUtils.getScreenWidth(fragment.getActivity());

			StringBuilder b = new StringBuilder();
			b.append("[getCastMediaInfo]: nowProgram[");
			b.append(nowProgram);
			b.append("] width[");
			b.append(width);
			b.append("] height[");
			// A 16:9 height from the screen width, for example 1080 gives 606.
			b.append((int) (width / 1.78));
			b.append("]");

			String url = nowProgram.videoFrameImageUrl;

			// Without a frame URL the metadata has no images. With one, the same frame fills both
			// image slots and both Uri fields.
			if (url != null) {
				videoFrameUri = Uri.parse(url);

				castMediaMetadata.addImage(new WebImage(videoFrameUri));
				imageUri = videoFrameUri;
				castMediaMetadata.addImage(new WebImage(imageUri));
			}

			castMediaInfo = new MediaInfo.Builder(String.valueOf(liveState.getChannelId())).setContentType(LivePlayerFragment.CAST_CONTENT_TYPE).setStreamType(MediaInfo.STREAM_TYPE_LIVE).setMetadata(castMediaMetadata).build();
		}

		return castMediaInfo;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastProgressEvent(CastProgressEvent event) {
		StringBuilder b = new StringBuilder();
		b.append("[onCastProgressEvent]: ");
		b.append(event);

		// The event only triggers the refresh. Its fields are not read.
		if (event == null) {
			return;
		} else {
			LiveTimeline.updateProgress(0, liveState, fragment);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastBuffering(OnCastBufferingEvent event) {
		fragment.showLoading();
	}

	/*
	* Usada en los botones prev/next
	*
	* @param playAfterSeek
	* @param seekPos
	 */
	@Override
	public final void onPlaybackResumed(boolean playAfterSeek, long seekPos) {
		// Obtenemos la referencia global a la sesión de cast si existe y
		// está configurado para su uso.
		ensureCastSession();

		if (isPlaying()) {
			playOnCast();
		} else {
			// Se envía el canal actual y, si se pidió, se hace el seek.
			play(liveState.getChannelId());
			if (seekPos != -1) {
				updatePlaybackPosition(seekPos);
			}
		}
	}

	/**
	 * Guarda la posición en el estado local y hace el seek en el cast.
	 */
	@Override
	public final void updatePlaybackPosition(long seekPos) {
		// The position is stored locally even when there is no session to seek.
		liveState.setPosition(seekPos);
		seekCast(seekPos);
	}

	@Override
	public final void updateViewState(LiveState state) {
		fragment.bindLiveState(state);
		if (castSession != null) {
			// Asks the cast for its status so the fragment gets the cast's current state back.
			fragment.updatePlayPauseButton(castSession.isPlaying(), true);
		}
	}

	@Override
	public final void onPlayerAreaClick() {
		fragment.setControlsVisible(true);
	}

	/**
	 * reproducir en cast.
	 */
	public final void playOnCast() {

		if (castSession != null) {
			boolean isOnChannelRequest = castSession.isCurrentMedia(String.valueOf(liveState.getChannelId()), MediaType.UNKNOWN);

			if (isOnChannelRequest) {
				// Propagamos el chromecast al fragmento.
				updateViewState(liveState);

				// Guardamos el último canal reproducido.
				LivePlaybackController.setLastViewedChannel(fragment.getActivity(), liveState.getChannelId(), playerHelper);

				fragment.hideLoading();

				// Habilitamos los botones de control de reproducción.
				fragment.setPlaybackButtonsEnabled(true);
			} else {
				MediaInfo mediaInfo = castSession.getMediaInfo();

				if (mediaInfo == null || mediaInfo.getContentId().equals("-1")) {
					final CCPlayContentEvent event = new CCPlayContentEvent();
					EventBus.getDefault().post(event);
				} else {
					CastPlayerLauncher.launch(fragment.getActivity(), mediaInfo, new com.melvero.mca.go.player.fragments.live.callbacks.CastLaunchCallback());
				}
			}
		}
	}

	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	public final void onDestroy() {
	}

	@Override
	public final void updateProgress() {
		fragment.setControlsVisible(true);
		fragment.refreshControls();
	}

	public final void onOverlayRequested() {
		fragment.showOverlay(true);
	}

	/**
	 * Muestra el control de volumen del sistema.
	 */
	@Override
	public final void toggleMute() {
		AudioManager audioManag = (AudioManager) fragment.getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManag != null) {
			// ADJUST_SAME with FLAG_SHOW_UI shows the system volume panel without changing the
			// level.
			audioManag.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE, AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * Parar completamente
	 */
	@Override
	public final void stopPlayer() {

		playerHelper.trackEvent(AnalyticsEventType.PLAYER_STOP);
		trackEvent(AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_STOP);

		Navigator.postReload();
	}

	/**
	 * Para el cast.
	 */
	@Override
	public final void onStopRequested() {
		if (castSession != null) {
			castSession.stop();
		}

		stopPlayer();
	}

	/**
	 * Alterna entre pausa y reproducción.
	 */
	@Override
	public final void onPlayPauseToggle() {
		if (isPlaying()) {
			if (castSession != null) {
				castSession.pause();
			}

			AnalyticsEventType type = AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_PAUSE;

			// Lanzamos el evento.
			trackEvent(type);

			fragment.updatePlayPauseButton(false, true);
		} else {
			if (castSession != null) {
				castSession.play();
			}

			AnalyticsEventType type = AnalyticsEventType.BROWSE_CHROMECAST_PLAYER_RESUME;

			// Lanzamos el evento.
			trackEvent(type);

			fragment.updatePlayPauseButton(true, true);
		}
	}

	@Override
	public final void onSwipeEnd() {
		if (castSession != null) {
			castSession.sendShowMiniguide();
		}
	}

	/**
	 * Seek en el cast relativo al directo.
	 *
	 * @param base posición en segundos
	 */
	private void seekCast(long base) {
		if (castSession != null) {
			// Diferencia en milisegundos respecto al directo.
			long diffInMsec = (base - LiveTimeline.now()) * 1000;

			long threshold = 30000;

			if (Math.abs(diffInMsec) < threshold) {
				diffInMsec = 0;
			}

			// Seek desde castManager y no desde el fragment.
			castSession.seek(diffInMsec);
		}
	}

	/**
	 * Offset 0 is the live edge, the same convention seekCast uses.
	 */
	@Override
	public final void seekToLive() {
		// Fijar la posición actual al directo.
		liveState.setPosition(LiveTimeline.now());

		if (castSession != null) {
			castSession.seek(0L);
		}
	}

	@Override
	public final boolean isMuted() {
		return castSession != null && castSession.isMuted();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastPaused(OnCastPausedEvent event) {
		fragment.hideLoading();
		fragment.updatePlayPauseButton(false, true);
	}

	/** Método para obtener el estado del cast */
	@Override
	public final boolean isPlaying() {
		return castSession != null && castSession.isPlaying();
	}

	private void updateChannel(long mediaID) {
		LiveChannel channel = channelDatabase.getChannel(mediaID);

		liveState.channel = channel;
	}

	/**
	 * Lanza evento analytics.
	 *
	 * @param eventType
	 */
	private void trackEvent(AnalyticsEventType eventType) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			AnalyticsTracker.trackEvent(activity.getApplicationContext(), eventType);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCastVolumeChangedEvent(CastVolumeChangedEvent e) {
		// Null events are ignored.
		if (e == null) {
			return;
		}

		fragment.updateCastVolume(e.volume);
	}
}
