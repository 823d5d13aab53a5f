/*
 * Keeps one process-wide controller for a Cast session. It takes the shared CastContext, tracks
 * the current CastSession, and forwards commands to that session. Play, pause, seek and load go to
 * the session's RemoteMediaClient, while track selection and other commands go out as JSON strings
 * on MessageReceiver's namespace. startListening must run to attach the state and session
 * listeners. When the application connects, onApplicationConnected either resends session info at
 * once for a known user and device, or starts a chain of UserCallback, GvpCallback and
 * GvpRequestCallback that fills userId and clientId before startSession. Status queries fall back
 * to false, null or PLAYER_STATE_UNKNOWN when the session, media client or status is missing.
 */
package com.melvero.mca.go.cast;

import android.content.Context;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.melvero.mca.go.cast.model.TrackInfo;
import com.melvero.mca.go.player.chromecast.events.cast.OnCastDisconnectedEvent;
import com.melvero.mca.go.player.chromecast.ui.ErrorNotifier;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.request.api.cast.SendCastRequest;
import com.melvero.mca.gvpclient.util.UrlUtils;

import gt.movistar.go.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Clase para Cast
 */
public class CastManager {

	static final String TAG = CastManager.class.getSimpleName();

	/**
	 * Single shared instance: getInstance creates it lazily and reset drops it.
	 */
	private static CastManager instance;

	/**
	 * Filled by setAudios and setSubtitles from receiver messages. Each call replaces the whole
	 * list, and entries that fail to parse are skipped, so indexes count only the entries that
	 * parsed.
	 */
	public List<TrackInfo> audioTracks;
	public List<TrackInfo> subtitleTracks;
	/**
	 * Last language passed to selectAudio, used to skip repeated requests for the same language.
	 */
	private String selectedAudioLanguage;

	/**
	 * Set when a load is issued and cleared by LoadMediaCallback once the load result arrives.
	 */
	boolean loadPending = false;
	/**
	 * Set by MessageReceiver on a READY message and cleared in onApplicationDisconnected.
	 */
	public boolean ready;

	Context context;
	MessageReceiver messageReceiver;
	private CastProgressListener progressListener;
	private CastMediaListener mediaListener;
	private Cast.Listener castListener;
	public CastStateListener stateListener;
	public CastSessionListener sessionListener;

	/**
	 * Null until a session exists; reassigned by startListening and onApplicationConnected.
	 */
	public CastSession castSession;
	CastDevice castDevice;
	/**
	 * Built by buildClientId as userId-deviceId, and set to null when a connected session reports
	 * no device.
	 */
	String clientId;
	/**
	 * Static, so these values outlive a single manager instance; reset clears them. On connect,
	 * lastDeviceId is compared with the device id to decide whether the user fetch can be skipped.
	 */
	static long userId;
	static String lastDeviceId = "";
	/**
	 * Index into subtitleTracks; -1 means subtitles are off, and selectSubtitle ignores a request
	 * equal to the current value.
	 */
	public int selectedSubtitleIndex;
	/**
	 * Index into audioTracks of the last matched language, -1 until one matches.
	 */
	private int selectedAudioIndex = -1;

	public CastContext castContext;
	public SessionManager sessionManager;

	private CastManager(Context context) {
		this.context = context;
		messageReceiver = new MessageReceiver(this);
		stateListener = new CastStateHandler(this);
		sessionListener = new CastSessionListener(this);
		// getSharedInstance may throw; castContext and sessionManager then stay null, and
		// startListening does nothing. The receiver and listeners are created above so they exist
		// either way.
		try {
			castContext = CastContext.getSharedInstance(context);
		} catch (Exception e) {
			castContext = null;
		}

		if (castContext != null) {
			sessionManager = castContext.getSessionManager();
			castSession = sessionManager.getCurrentCastSession();
		}
	}

	/**
	 * Only the first non-null context creates the manager; later contexts are ignored, and a null
	 * context before creation returns null.
	 */
	public static CastManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new CastManager(context);
		}

		return instance;
	}

	public static CastManager peekInstance() {
		return instance;
	}

	/**
	 * The next getInstance builds a new manager with no user or device identity.
	 */
	public static void reset() {
		userId = 0;
		lastDeviceId = null;

		instance = null;
	}

	public final void startListening() {
		if (sessionManager != null && castContext != null) {
			// Re-reads the current session so one that started before listening began is picked
			// up.
			castSession = sessionManager.getCurrentCastSession();

			castContext.addCastStateListener(stateListener);
			sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
		}
	}

	/**
	 * A volume of 0 also counts as muted; if the session getters throw IllegalStateException, the
	 * result is false.
	 */
	public final boolean isMuted() {
		if (castSession == null) {
			return false;
		}

		try {
			boolean muted = castSession.isMute();
			double volume = castSession.getVolume();

			return (muted || volume == 0);
		} catch (IllegalStateException e) {
			return false;
		}
	}

	public final void loadRemoteMedia(MediaInfo mediaInfo, int startTime, JSONObject customData) {
		if (hasActiveSession() == false) {
			return;
		}

		if (castSession == null) {
			return;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return;
		}

		// Listeners are attached before the load so updates from this load reach them.
		registerListeners();

		// Autoplay is on and startTime is passed as the start position; the result goes to
		// LoadMediaCallback.
		PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient
				.load(mediaInfo,
						true,
						startTime,
						customData);

		loadPending = true;
		pendingResult.setResultCallback(new LoadMediaCallback(this));
	}

	public final boolean hasActiveSession() {
		return (castSession != null && (castSession.isConnected() || castSession.isConnecting()));
	}

	/**
	 * Each listener object is created once and reused on later calls.
	 */
	public final void registerListeners() {
		registerProgressListener();
		registerMediaListener();
		registerCastListener();
	}

	private void registerProgressListener() {
		if (castSession == null) {
			return;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return;
		}

		if (progressListener == null) {
			progressListener = new CastProgressListener(this);
		}

		// Progress updates are requested every 1000 ms.
		remoteMediaClient.addProgressListener(progressListener, 1000);
	}

	private void registerMediaListener() {
		if (castSession == null) {
			return;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return;
		}

		if (mediaListener == null) {
			mediaListener = new CastMediaListener(this);
		}

		remoteMediaClient.addListener(mediaListener);
	}

	/**
	 * The listener is created even without a session, so it is ready for a later call.
	 */
	private void registerCastListener() {
		if (castListener == null) {
			castListener = new CastListener(this);
		}

		if (castSession != null) {
			castSession.addCastListener(castListener);
		}
	}

	public final void play() {
		if (castSession != null) {
			final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
			if (remoteMediaClient != null) {
				remoteMediaClient.play();
			}
		}
	}

	public final void pause() {
		if (castSession != null) {
			final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
			if (remoteMediaClient != null) {
				remoteMediaClient.pause();
			}
		}
	}

	public final void stop() {
		if (castSession != null) {
			RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
			if (remoteMediaClient != null) {
				remoteMediaClient.stop();
			}
		}
	}

	/**
	 * Returns true when the seek request was sent, not when it completed; false when there is no
	 * session or media client.
	 */
	public final boolean seek(long newPosition) {
		if (castSession != null) {
			RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
			if (remoteMediaClient != null) {
				remoteMediaClient.seek(newPosition);
				return true;
			}
		}
		return false;
	}

	public final MediaInfo getMediaInfo() {
		if (castSession != null) {
			final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
			if (remoteMediaClient != null) {
				return remoteMediaClient.getMediaInfo();
			}
		}
		
		return null;
	}

	public final boolean isPlaying() {
		if (castSession == null) {
			return false;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return false;
		}

		MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
		if (mediaStatus == null) {
			return false;
		}

		int state = mediaStatus.getPlayerState();
		// Buffering counts as playing.
		return (state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_BUFFERING);
	}

	public final boolean isPaused() {
		if (castSession == null) {
			return false;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return false;
		}

		MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
		if (mediaStatus == null) {
			return false;
		}

		return mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
	}

	public final boolean isCurrentMedia(long assetId, MediaType type) {
		return isCurrentMedia(String.valueOf(assetId), type);
	}

	/**
	 * Matches only while media is playing, paused or buffering and the content id equals assetId.
	 * The custom data's trailer flag must also agree with the requested type. Example: content id
	 * 1234 with isTrailer true matches ("1234", TRAILER) but not ("1234", any other type).
	 */
	public final boolean isCurrentMedia(String assetId, MediaType type) {
		if (hasActiveSession() == false) {
			return false;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return false;
		}

		MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
		// Missing media info or custom data counts as not a trailer, and optBoolean gives false
		// when the key is absent.
		boolean isTrailer = (mediaInfo == null || mediaInfo.getCustomData() == null ? false : mediaInfo.getCustomData().optBoolean("isTrailer"));

		return (isMediaActive() && mediaInfo != null && mediaInfo.getContentId().equals(assetId) && isTrailer == (type == MediaType.TRAILER));
	}

	public final boolean isMediaActive() {
		if (castSession == null) {
			return false;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return false;
		}

		MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
		if (mediaStatus == null) {
			return false;
		}

		// Idle, unknown and any other state count as inactive.
		switch (mediaStatus.getPlayerState()) {
			case MediaStatus.PLAYER_STATE_PLAYING:
			case MediaStatus.PLAYER_STATE_PAUSED:
			case MediaStatus.PLAYER_STATE_BUFFERING:
				return true;

			default:
				return false;
		}
	}

	/**
	 * Needs castDevice set, because buildClientId reads its device id.
	 */
	final void sendSessionInfo() {
		sendMessage(SessionInfoFactory.create(context, buildClientId(), "306").toString());
	}

	public final void sendShowMiniguide() {
		JSONObject json = new JSONObject();
		// A JSONException from put is ignored and the message is still sent.
		try {
			json.put("type", "showMiniguide");
			json.put("value", "");
		} catch (JSONException e) {
		}
		sendMessage(json.toString());
	}

	/**
	 * Sends on MessageReceiver's namespace. Any exception from sending is caught and dropped, and
	 * the result goes to SendMessageCallback, which does not act on it.
	 */
	private void sendMessage(String message) {
		if (messageReceiver != null) {
			try {
				PendingResult<Status> pendingResult = castSession.sendMessage(MessageReceiver.getNamespace(), message);
				pendingResult.setResultCallback(new SendMessageCallback(this));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Example: userId 42 and device id abc give "42-abc"; castDevice must be non-null.
	 */
	final String buildClientId() {
		return userId + "-" + castDevice.getDeviceId();
	}

	final void startSession() {
		final GvpSession gvpSession = GVPClient.getSession();
		// Uses the client id built earlier and the URL-encoded friendly name; CastSessionCallback
		// receives the result.
		final SendCastRequest request = new SendCastRequest(gvpSession, "306", clientId, UrlUtils.encode(castDevice.getFriendlyName()), true);
		GVPClient.execute(request, new CastSessionCallback(this));
	}

	public final void disconnectDevice(String showError) {
		// Ends the session with stopCasting set to true. A null showError ends it silently, and a
		// non-null one is shown afterwards.
		sessionManager.endCurrentSession(true);
		if (showError != null) {
			showError(showError);
		}
	}

	final void showError(String message) {
		// A null message falls back to the generic error string resource.
		ErrorNotifier.show(message == null ? context.getString(R.string.ccl_error_text) : message);
	}

	public final void selectAudio(String language) {
		if (audioTracks == null || (selectedAudioLanguage != null && selectedAudioLanguage.equals(language))) {
			return;
		}
		
		// Takes the first track whose language matches, ignoring case.
		for (int i=0; i<audioTracks.size(); i++) {
			if (audioTracks.get(i).language.equalsIgnoreCase(language)) {
				selectedAudioIndex = i;
				break;
			}
		}
		
		// Sends a changeAudio message carrying the chosen track's language and id.
		if (selectedAudioIndex != -1 && audioTracks != null && selectedAudioIndex < audioTracks.size()) {
			TrackInfo track = audioTracks.get(selectedAudioIndex);
			JSONObject json = new JSONObject();
			JSONObject value = new JSONObject();
			try {
				value.put("language", track.language);
				value.put("id", track.id);
				json.put("type", "changeAudio");
				json.put("value", value);
			} catch (JSONException e) {
			}
			sendMessage(json.toString());			
		}
		
		// Recorded after sending, so the same language is not sent twice in a row.
		selectedAudioLanguage = language;
	}

	public final void selectSubtitleById(long id) {
		if (subtitleTracks == null) {
			return;
		}
		
		// The first track with a matching id wins; an unknown id does nothing.
		for (int i=0; i<subtitleTracks.size(); i++) {
			if (subtitleTracks.get(i).id == id) {
				selectSubtitle(i);
				break;
			}
		}		
	}

	public final void selectSubtitle(int index) {
		// Accepts -1 (off) through size-1, and ignores out-of-range values or the current index.
		// Example: with 3 tracks, 3 is ignored, 2 sends enableSubtitle for the last track, and -1
		// sends disableSubtitle.
		if (subtitleTracks == null || (index < -1 || index >= subtitleTracks.size()) || index == selectedSubtitleIndex) {
			return;
		}
		
		selectedSubtitleIndex = index;
		if (selectedSubtitleIndex == -1) {
			disableSubtitles();
		} else {
			enableSubtitles();
		}
	}

	private void disableSubtitles() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "disableSubtitle");
			json.put("value", true);
		} catch (JSONException e) {			
		}

		sendMessage(json.toString());
	}

	private void enableSubtitles() {
		// The index was range-checked by selectSubtitle before this runs.
		if (selectedSubtitleIndex != -1 ) {
			TrackInfo track = subtitleTracks.get(selectedSubtitleIndex);
			JSONObject json = new JSONObject();
			JSONObject value = new JSONObject();
			try {
				value.put("language", track.language);
				value.put("id", track.id);
				json.put("type", "enableSubtitle");
				json.put("value", value);
			} catch (JSONException e) {
			}
			sendMessage(json.toString());
		}
	}

	public final void setAudios(JSONArray audios) {
		// A null array keeps the previous list.
		if (audios == null) {
			return;
		}

		audioTracks = new ArrayList<TrackInfo>(audios.length());
		
		for (int i=0; i<audios.length(); i++) {
			try {
	            JSONObject jsonAudio = ((JSONObject) audios.get(i));
	            // Each entry needs string key and value fields; audio entries carry no id, so -1
	            // is stored.
	            audioTracks.add(new TrackInfo(-1L, jsonAudio.getString("key"), jsonAudio.getString("value")));
            } catch (JSONException e) {
            	// Se ignoran las entradas mal formadas
            }
		}
	}

	public final void setSubtitles(JSONArray subtitles) {
		if (subtitles == null) {
			return;
		}
		
		subtitleTracks = new ArrayList<TrackInfo>(subtitles.length());

		for (int i=0; i<subtitles.length(); i++) {
			try {
	            JSONObject jsonSubtitle =  ((JSONObject) subtitles.get(i));
	            // Subtitle entries also need an integer id, which selectSubtitleById later matches
	            // against.
	            subtitleTracks.add(new TrackInfo(jsonSubtitle.getInt("id"), jsonSubtitle.getString("key"), jsonSubtitle.getString("value")));
            } catch (JSONException e) {
            	// Se ignoran las entradas mal formadas
            }
		}
	}

	/**
	 * Adds device, status, title and id to the media's own custom data object (or a new one if it
	 * has none) and returns it, or returns null if there is no media. The content id must parse as
	 * a long.
	 */
	public final JSONObject getMediaCustomData() {
		JSONObject mediaInfo = null;
		MediaInfo currentMediaInfo = getMediaInfo();

		if (currentMediaInfo != null) {
			final MediaMetadata metadata = currentMediaInfo.getMetadata();
			mediaInfo = currentMediaInfo.getCustomData();
			if (mediaInfo == null) {
				mediaInfo = new JSONObject();
			}

			String title = metadata.getString(MediaMetadata.KEY_TITLE);
			long mediaId = Long.valueOf(currentMediaInfo.getContentId());

			try {
				mediaInfo.put("device", getDeviceName());
				String status = "";
				// States not listed here, such as unknown, leave status as an empty string.
				switch (getPlayerState()) {
				case MediaStatus.PLAYER_STATE_BUFFERING:
					status = "BUFFERING";
					break;
				case MediaStatus.PLAYER_STATE_IDLE:
					status = "IDLE";
					break;
				case MediaStatus.PLAYER_STATE_PAUSED:
					status = "PAUSED";
					break;
				case MediaStatus.PLAYER_STATE_PLAYING:
					status = "PLAYING";
					break;
				}
				mediaInfo.put("status", status);
				mediaInfo.put("title", title);
				mediaInfo.put("id", mediaId);
			} catch (JSONException e) {
				// IGNORED
			}
		}

		return mediaInfo;
	}

	public final String getDeviceName() {
		if (castDevice != null) {
			// URL-encoded friendly name; a fixed name is returned when no device is known yet.
			return UrlUtils.encode(castDevice.getFriendlyName());
		}
		
		return "Chromecast";
	}

	public final int getPlayerState() {
		if (castSession == null) {
			return MediaStatus.PLAYER_STATE_UNKNOWN;
		}

		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return MediaStatus.PLAYER_STATE_UNKNOWN;
		}

		MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
		if (mediaStatus == null) {
			return MediaStatus.PLAYER_STATE_UNKNOWN;
		}

		return mediaStatus.getPlayerState();
	}

	public final String getSelectedAudioLanguage() {
		TrackInfo selectedAudioTrackInfo = null;
		// Yields null when nothing was selected or when the list was replaced with fewer entries
		// than the stored index.
		if (audioTracks != null && selectedAudioIndex >= 0 && audioTracks.size() > selectedAudioIndex) {
			selectedAudioTrackInfo = audioTracks.get(selectedAudioIndex);
		}
		return (selectedAudioTrackInfo != null ? selectedAudioTrackInfo.language : null);
	}

	/**
	 * Registra el receptor de mensajes y, si el usuario y el dispositivo ya son conocidos,
	 * reenvia la informacion de sesion; si no, carga el usuario.
	 */
	final void onApplicationConnected(CastSession session) {
		castSession = session;
		try {
			// The receiver is registered before any message is sent, so replies on the namespace
			// reach it; an IOException here is ignored.
			castSession.setMessageReceivedCallbacks(MessageReceiver.getNamespace(), messageReceiver);
		} catch (IOException e) {
		}
		castDevice = castSession.getCastDevice();
		if (castDevice != null) {
			// Same user and same device as before: the client id is rebuilt and session info is
			// sent without fetching the user. Otherwise UserCallback continues the flow.
			if (userId != 0 && lastDeviceId != null && lastDeviceId.equals(castDevice.getDeviceId())) {
				clientId = buildClientId();
				sendSessionInfo();
				return;
			}
			UserManager.getInstance(context).fetchUser(new UserCallback(this));
			return;
		}
		// A session without a device leaves no client identity.
		clientId = null;
		castDevice = null;
	}

	final void onApplicationDisconnected(int statusCode) {
		ready = false;
		// Subscribers get the disconnect status code through EventBus.
		EventBus.getDefault().post(new OnCastDisconnectedEvent(statusCode));
	}
}
