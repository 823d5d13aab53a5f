/*
 * Drives one VOD playback from loading to release, with most steps split across session callbacks
 * that call back into its package-private methods. onActivityCreated starts the item and user
 * loads in parallel. onDataLoaded counts them, and only the second one leads to play, which goes
 * through the PIN dialog or straight to playOnGetMovie, then to resume data or media URLs, and
 * finally to startPlayback. The engine then reports through VodPlaybackCallbacks. One Handler
 * carries both the progress tick (the fragment itself as Runnable) and the heartbeat, and
 * releasePlayer clears both and sets released, which startPlayback checks through
 * shouldAbortPlayback.
 */
package com.melvero.mca.go.player.fragments.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.player.control.events.playbackcontrol.SeekBarNewPositionEvent;
import com.melvero.mca.go.player.events.bus.common.PlaybackErrorEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.setup.PlayerSetup;
import com.melvero.mca.go.player.tracks.PlayerStateListener;
import com.melvero.mca.go.player.tracks.TrackSelection;
import com.melvero.mca.go.player.ui.VoDPlayerView;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.network.requests.heartbeat.HeartbeatRequest;
import com.melvero.mca.gvpclient.request.gvp.tag.TagSetRequest;
import com.melvero.mca.gvpclient.request.impl.pin.CheckPinRequest;
import com.melvero.mca.gvpclient.request.media.resume.ResumeDataRequest;
import com.melvero.mca.gvpclient.request.media.url.GLGetMediaURLRequest;
import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.track.type.PlayerError;

import gt.movistar.go.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * VOD player screen. Once the item and the user are loaded it asks for the parental PIN when the
 * content's rating is above the user's, gets the media URLs, plays from the saved position, sends
 * the playback heartbeat and stops when the backend ends the session. Leaving saves the position.
 */
public class VoDPlayerFragment extends BasePlayerFragment implements Runnable {

    public static final String TAG = "VoDPlayerFragment";

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    static final String ARG_ITEM = "item";
    static final String ARG_MEDIA_TYPE = "mediaType";
    static final String ARG_TRACK_ID = "trackId";
    static final String ARG_UX_REFERENCE = "uxReference";

    /**
     * Wrong PINs allowed before playback is refused.
     */
    static final int MAX_PIN_ERRORS = 3;

    /**
     * Delay between the seek-bar progress updates that run() posts to itself.
     */
    static final long PROGRESS_INTERVAL_MS = 1000L;

    /**
     * The item the player was opened with; catalogItem becomes the full item once loaded.
     */
    public CatalogItem item;
    /**
     * Starts as the same reference as item in onCreate; the playback methods here read catalogItem
     * for the id, title, rating and medias.
     */
    CatalogItem catalogItem;
    User user;
    LanguageOrder languageOrder;
    /**
     * Chooses which medias getPlayableMedias returns, and whether positions are saved as WATCHED
     * tags, which happens only for MOVIE.
     */
    MediaType mediaType;
    private String trackId;
    private String uxReference;

    /**
     * Null until the first startPlayback and again after releasePlayer; handlers that can run
     * before or after playback check it for null.
     */
    MediaPlayerController playerController;
    /**
     * Created with the fragment, so every MediaPlayerController built in startPlayback gets this
     * same listener instance.
     */
    final VodPlaybackCallbacks playbackCallbacks = new VodPlaybackCallbacks(this);
    final PlayerStateListener stateListener = new PlayerEventListener(this);
    private VoDPlayerView vodPlayerView;
    private RelativeLayout videoContainer;
    /**
     * Created without a looper argument, so it posts to the thread that builds the fragment; it
     * carries the progress tick, the heartbeat runnable and PostSetupRunnable.
     */
    private final Handler handler = new Handler();

    /**
     * Counts the loads reported to onDataLoaded and is never reset, so only the report that brings
     * it to exactly 2 starts playback.
     */
    private int loadedParts;
    boolean hasStartedPlaying;
    /**
     * Set by releasePlayer and cleared only by reloadPlayer; while it is true, startPlayback
     * returns without building an engine.
     */
    private boolean released;
    /**
     * Milliseconds to seek to once rights are acquired; 0 means play from the beginning, and
     * analytics report it divided by 1000.
     */
    long resumePositionMs;
    /**
     * Holds the text between reportPlayerError and reportAndroidError, which sends it once a
     * session is available.
     */
    private String lastErrorMessage;

    /**
     * pinVerified is set in playOnPin before the server answers and is cleared by resetPinState.
     * pinErrorCount selects the retry message in showPinDialog and is compared with MAX_PIN_ERRORS
     * in resumeAfterPin.
     */
    boolean pinVerified;
    int pinErrorCount;

    /**
     * Gate for the heartbeat loop: refreshPlayback and completeSetup do nothing while it is false.
     */
    boolean heartbeatActive;
    final Runnable heartbeatRunnable = new FragmentRunnable(this);

    /**
     * The arguments go into a Bundle rather than into fields so the framework can recreate the
     * fragment with them; item and mediaType must therefore be Serializable.
     */
    public static VoDPlayerFragment newInstance(CatalogItem item, MediaType mediaType, String trackId, String uxReference) {
        VoDPlayerFragment fragment = new VoDPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putSerializable(ARG_MEDIA_TYPE, mediaType);
        args.putString(ARG_TRACK_ID, trackId);
        args.putString(ARG_UX_REFERENCE, uxReference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the arguments set by newInstance; without them getArguments returns null.
        item = (CatalogItem) args.getSerializable(ARG_ITEM);
        catalogItem = item;
        mediaType = (MediaType) args.getSerializable(ARG_MEDIA_TYPE);
        trackId = args.getString(ARG_TRACK_ID);
        uxReference = args.getString(ARG_UX_REFERENCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player_vod, container, false);
        videoContainer = (RelativeLayout) root.findViewById(R.id.player_video_container);
        vodPlayerView = (VoDPlayerView) root.findViewById(R.id.player_view);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachPlayer(vodPlayerView, videoContainer);
        setPlayerMode(PlayerMode.VOD);
        showLoader();
        // Registered before the loads start, so control events are received from now on; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        Activity activity = getActivity();
        // The two loads are independent and can finish in either order, which is why onDataLoaded
        // counts them instead of chaining them.
        GVPClient.getSession(activity, new SimpleItemSessionCallback(this));
        UserManager.getInstance(activity).fetchUser(new UserCallback(this));
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no bus event reaches the fragment while releasePlayer tears
        // the controller down.
        EventBus.getDefault().unregister(this);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * The item and the user each call this once loaded; playback starts when both are in.
     */
    final void onDataLoaded() {
        // Example: the user arrives first, so the count is 1 and nothing happens; the item
        // arrives, the count is 2 and PlayCallback asks for a session. If the activity is gone at
        // that moment, playback does not start.
        loadedParts++;
        if (loadedParts == 2 && getActivity() != null) {
            GVPClient.getSession(getActivity(), new PlayCallback(this));
        }
    }

    final void onLoadError() {
        showPlaybackError(getString(R.string.player_error_playback));
    }

    /**
     * True after releasePlayer or once detached; startPlayback checks it, so a late answer does
     * not start an engine on a screen that has gone.
     */
    final boolean shouldAbortPlayback() {
        return released || getActivity() == null;
    }

    final void abortPlayback() {
        releasePlayer();
    }

    /**
     * The PIN is needed when the user has a parental age set and the content is rated above it.
     */
    final boolean isPinRequired() {
        // Example: minimumAgeRating 12 with ageRating.id 16 needs the PIN, while 16 with 16, or
        // minimumAgeRating 0, does not. A null user or rating skips the PIN, but catalogItem
        // itself must be set.
        return user != null && user.minimumAgeRating > 0 && catalogItem.ageRating != null
                && catalogItem.ageRating.id > user.minimumAgeRating;
    }

    final void play(GvpSession session) {
        // pinVerified lets a later play call skip the dialog once the PIN has passed.
        if (isPinRequired() && !pinVerified) {
            showPinDialog();
        } else {
            playOnGetMovie(session);
        }
    }

    final void showPinDialog() {
        hideBuffering();
        EditText input = new EditText(getActivity());
        // Numeric password input masks the digits; the same field is handed to the listener so its
        // text is read on click.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        PinDialogListener listener = new PinDialogListener(this, input);
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; only the two
        // buttons, which share one listener, close it. The retry text shows once pinErrorCount is
        // above 0.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.player_pin_dialog_title)
                .setMessage(pinErrorCount > 0 ? R.string.player_pin_dialog_retry : R.string.player_pin_dialog_message)
                .setView(input)
                .setPositiveButton(R.string.player_pin_dialog_accept, listener)
                .setNegativeButton(R.string.player_pin_dialog_cancel, listener)
                .setCancelable(false)
                .show();
    }

    /**
     * The PIN counts as right until the check fails.
     */
    final void playOnPin(GvpSession session, String pin) {
        showBuffering();
        // Set before the request, so resumeAfterPin treats the PIN as passed unless resetPinState
        // runs first.
        pinVerified = true;
        GVPClient.execute(new CheckPinRequest(session, PinType.PARENTALCONTROL, pin), new PinRequestCallback(this, "CheckPin"));
    }

    final void resetPinState() {
        pinVerified = false;
    }

    final void resumeAfterPin() {
        // Example with MAX_PIN_ERRORS at 3: a verified PIN goes on to playOnGetMovie with a new
        // session; counts 0 to 2 reopen the dialog; 3 or more end with the PIN error message and a
        // released player.
        if (pinVerified) {
            GVPClient.getSession(getActivity(), new PlayOnGetMovieCallback(this));
        } else if (pinErrorCount < MAX_PIN_ERRORS) {
            showPinDialog();
        } else {
            showPlaybackError(getString(R.string.player_pin_error));
        }
    }

    final void dismissLoadingDialog() {
        hideBuffering();
    }

    /**
     * Medias whose URLs came before (playing again) only need the saved position; else the URLs
     * are asked for, and bring it.
     */
    final void playOnGetMovie(GvpSession session) {
        // Only the first media's URL is checked: when it is present the URLs are taken as already
        // loaded and only the resume position is asked for. An empty list ends in an error.
        List<Media> medias = catalogItem.getPlayableMedias(mediaType);
        if (medias.isEmpty()) {
            showMediaUrlError(getString(R.string.player_error_no_media));
        } else if (medias.get(0).getUrl() != null) {
            GVPClient.execute(new ResumeDataRequest(session, catalogItem.id), new ResumeDataCallback(this, "GetMovieResumeData"));
        } else {
            GVPClient.getSession(getActivity(), new PlayMediaUrlsCallback(this, medias));
        }
    }

    final void getMediasUrls(GvpSession session, List mediaIds) {
        // The request carries the catalog id and the given media ids, and MediaUrlsCallback
        // receives the same ids.
        GVPClient.execute(new GLGetMediaURLRequest(session, catalogItem.id, mediaIds), new MediaUrlsCallback(this, "GetMediaUrls", mediaIds));
    }

    final void showMediaUrlError(String message) {
        // A null message falls back to the generic playback error text.
        showPlaybackError(message != null ? message : getString(R.string.player_error_playback));
    }

    /**
     * Resumes at the saved time when it is positive, else plays from the start.
     */
    final void playWithResumeData(ResumeData resumeData) {
        // resumeData.time is in seconds. Example: a time of 95 gives resumePositionMs 95000, while
        // a time of 0, a negative time or missing data plays from 0.
        if (resumeData != null && resumeData.time > 0) {
            resumePositionMs = resumeData.time * 1000L;
            startPlayback();
        } else {
            playFromStart();
        }
    }

    final void playFromStart() {
        resumePositionMs = 0L;
        startPlayback();
    }

    private void startPlayback() {
        // Callbacks can arrive after a release or after the fragment is detached; returning here
        // keeps a new controller from being built then.
        if (shouldAbortPlayback()) {
            return;
        }
        List<Media> medias = catalogItem.getPlayableMedias(mediaType);
        // The LinkedHashMap keeps the medias' order and drops duplicate URLs. Each URL maps to its
        // token and license server URL, and the first key is the one played.
        LinkedHashMap<String, Pair<String, String>> urls = new LinkedHashMap<String, Pair<String, String>>();
        for (Media media : medias) {
            if (media.getUrl() != null) {
                urls.put(media.getUrl(), new Pair<String, String>(media.getToken(), media.getLicenseServerUrl()));
            }
        }
        if (urls.isEmpty()) {
            showMediaUrlError(null);
            return;
        }
        trackPlayerEvent(PlayerEventType.PREPARE_START);
        // The controller is kept when startPlayback runs again without a release; releasePlayer
        // nulls it, so the next start builds a new one with the PlayerSetup values.
        if (playerController == null) {
            playerController = new MediaPlayerController(getActivity(), playbackCallbacks,
                    PlayerSetup.getPlayerOptions(), PlayerSetup.getPlayerSettings(), PlayerSetup.getPlayerProperties());
        }
        setVideoList(medias, 0);
        // Starts from the first URL in insertion order; the whole map goes to the engine along
        // with it.
        playerController.initPlayback(PlaybackType.MOVIE, urls.keySet().iterator().next(), true, urls, videoContainer, null);
    }

    /**
     * Rights are in: playback starts, at the saved position when there is one.
     */
    final void onRightsAcquired() {
        playerController.resume();
        // The position is cleared after one seek, so a later call does not seek again.
        if (resumePositionMs > 0) {
            showBuffering();
            playerController.seekTo(resumePositionMs);
            resumePositionMs = 0L;
        }
    }

    final void showTrackItems() {
        // The off label names the subtitle-off entry in the track list.
        playerView.setTrackItems(TrackSelection.buildItems(playerController, getString(R.string.player_subtitles_off)));
    }

    final void onPlaybackStarted() {
        onPlayerReady();
        // Starts the progress loop in run() and asks for a session so the heartbeat can begin.
        handler.post(this);
        GVPClient.getSession(getActivity(), new HeartbeatStartCallback(this));
    }

    final void onPlayPauseChanged() {
        vodPlayerView.setPlaying(playerController != null && playerController.isPlaying());
    }

    /**
     * A fatal error ends playback and closes the player with its message.
     */
    final void onPlaybackError(PlayerError error, String code, boolean fatal, String description) {
        // Every error is tracked, fatal or not, with the engine's code and description.
        AnalyticsEventType type = error == PlayerError.ERRORPLAYREADY ? AnalyticsEventType.PLAYER_ERROR_PLAYREADY
                : error == PlayerError.ERRORMEDIAPLAYER ? AnalyticsEventType.PLAYER_ERROR_MEDIAPLAYER
                : AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM;
        trackPlayerError(type, 0, code + ": " + description);
        if (fatal) {
            // The DRM status is read only for PlayReady errors. -1000 and -1001 each select their
            // own message, other PlayReady errors a general DRM one, network errors the connection
            // text, and the rest the generic text.
            int drmStatus = error == PlayerError.ERRORPLAYREADY ? DrmManager.peekInstance().getStatus() : 0;
            showPlaybackError(getString(drmStatus == -1000 ? R.string.player_incompatible_drm_rooted_ui
                    : drmStatus == -1001 ? R.string.player_incompatible_drm_insecure_ui
                    : error == PlayerError.ERRORPLAYREADY ? R.string.player_incompatible_drm_ui
                    : error == PlayerError.NETWORK_ERROR ? R.string.dialog_connection_text : R.string.player_error_playback));
        }
    }

    /**
     * Stops playback and hands the message to the activity, which closes the player.
     */
    private void showPlaybackError(String message) {
        // The heartbeat and the engine stop first, and a movie's position is saved, before the
        // activity receives the event.
        stopHeartbeat();
        releasePlayer();
        EventBus.getDefault().post(new PlaybackErrorEvent(message));
    }

    final Handler getHeartbeatHandler() {
        return handler;
    }

    /**
     * Heartbeat tick: sends the heartbeat once a session is available.
     */
    final void refreshPlayback() {
        // Ticks that come after stopHeartbeat or after detaching do nothing, which ends the loop.
        if (heartbeatActive && getActivity() != null) {
            GVPClient.getSession(getActivity(), new ForwardingCallback(this));
        }
    }

    /**
     * Sends the heartbeat of what plays and schedules the next one; a movie's position is saved as
     * where the user left it.
     */
    final void completeSetup(GvpSession session) {
        // Also covers a session answer that arrives after the heartbeat stopped or the engine was
        // released.
        if (!heartbeatActive || playerController == null) {
            return;
        }
        // Example: an interval of 60 sends "60" with the heartbeat and puts the next tick 60000 ms
        // away.
        int interval = GVPConfiguration.getInstanceSettings().playbackHeartbeatInterval;
        // When the selected index is outside the medias, media id "0" and an empty quality are
        // sent.
        Media media = getPlayingMedia();
        HeartbeatRequest request = new HeartbeatRequest(session, String.valueOf(catalogItem.id), "0", catalogItem.title, "0", "",
                media != null ? String.valueOf(media.getId()) : "0", media != null ? media.getQuality().name() : "",
                String.valueOf(interval));
        request.addHeader("X-PlaySessionId", String.valueOf(AnalyticsTracker.getPlaySessionId()));
        GVPClient.execute(request, new HeartbeatCallback(this));
        // Movies also save the current position, in whole seconds, as a WATCHED tag on each
        // heartbeat.
        if (mediaType == MediaType.MOVIE) {
            GVPClient.execute(new TagSetRequest(session, ProductType.MOVIE, catalogItem.id, TagType.WATCHED,
                    playerController.getCurrentPosition() / 1000L), new SpacedRequestCallback(this, "SetResume"));
        }
        handler.postDelayed(heartbeatRunnable, 1000L * interval);
    }

    /**
     * The backend ended the playback session.
     */
    final void onSessionExpired() {
        showPlaybackError(getString(R.string.player_error_heartbeat_kickout));
    }

    final void stopHeartbeat() {
        // Clearing the flag matters as well as removing the runnable: a session request that is
        // already pending still reaches completeSetup, which checks the flag.
        heartbeatActive = false;
        handler.removeCallbacks(heartbeatRunnable);
    }

    /**
     * Stops the engine; a movie's position is saved first when playback had started.
     */
    @Override
    public final void releasePlayer() {
        // Stops the progress tick before the controller becomes null.
        handler.removeCallbacks(this);
        stopHeartbeat();
        if (playerController != null) {
            // The position is read in seconds before the release; saving it waits for a session,
            // so it needs the activity and runs only once playback had started.
            if (hasStartedPlaying && getActivity() != null && mediaType == MediaType.MOVIE) {
                long position = playerController.getCurrentPosition() / 1000L;
                GVPClient.getSession(getActivity(), new PlayTrackCallback(this, catalogItem.id, ProductType.MOVIE, TagType.WATCHED, position));
            }
            playerController.release();
            // After this the null field tells every check here that no engine is loaded.
            playerController.setListener(null);
            playerController = null;
        }
        // Set even when there was no controller, so a release before startPlayback still blocks
        // it.
        released = true;
        allowScreenSleep();
    }

    /**
     * Plays again from where playback was, after an error.
     */
    final void reloadPlayer() {
        // Clearing these lets startPlayback proceed; the flow goes straight to playOnGetMovie,
        // which skips the PIN step.
        released = false;
        hasStartedPlaying = false;
        playerView.hideMessage();
        showLoader();
        GVPClient.getSession(getActivity(), new PlayOnGetMovieCallback(this));
    }

    final void playTrack(GvpSession session, long mediaId, ProductType productType, TagType tagType, Object extra) {
        // For a movie position saved by releasePlayer, the extra is the position in seconds.
        GVPClient.execute(new TagSetRequest(session, productType, mediaId, tagType, extra), new LabeledRequestCallback(this, "TagSet"));
    }

    final void trackPlayerEvent(EventType type) {
        trackPlayerError(type, 0, null);
    }

    final void trackPlayerError(EventType type, int code, String message) {
        // Skipped when detached. The message is sent as code, a space, then the message; a null
        // message sends null whatever the code. The media id is -1 when none is selected, and the
        // position is the pending resume in seconds.
        Activity activity = getActivity();
        if (activity != null) {
            Media media = getPlayingMedia();
            AnalyticsTracker.trackVodPlay(activity, String.valueOf(catalogItem.id), catalogItem, media != null ? media.getId() : -1L,
                    resumePositionMs / 1000L, trackId, uxReference, type, message == null ? null : code + " " + message);
        }
    }

    /**
     * Tracks an error now and reports it as an Android error once a session is available.
     */
    final void reportPlayerError(EventType type, int code, String message) {
        trackPlayerError(type, code, message);
        // The text is held until reportAndroidError sends it; a second report before then replaces
        // it.
        lastErrorMessage = message;
        if (getActivity() != null) {
            GVPClient.getSession(getActivity(), new AndroidErrorCallback(this));
        }
    }

    final void reportAndroidError(GvpSession session) {
        // Sends the stored text again as an Android system error with code 0.
        trackPlayerError(AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM, 0, lastErrorMessage);
    }

    private Media getPlayingMedia() {
        List<Media> medias = catalogItem.getPlayableMedias(mediaType);
        // -1 when there is no controller, so the range check gives null, as it does for any index
        // past the list.
        int index = playerController != null ? playerController.selectedVideoIndex : -1;
        return index >= 0 && index < medias.size() ? medias.get(index) : null;
    }

    /**
     * Progress tick of the seek bar while playing.
     */
    @Override
    public final void run() {
        // The loop ends once releasePlayer removes this runnable. Example: at 95400 ms of 3600000
        // it shows 95 of 3600 seconds.
        if (playerController != null) {
            vodPlayerView.showProgress((int) (playerController.getCurrentPosition() / 1000L),
                    (int) (playerController.getDuration() / 1000L));
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    }

    /**
     * Subtitles in the language order, those without an order after them; an unknown order keeps
     * them as they are.
     */
    static List<Subtitle> sortByLanguageOrder(List<Subtitle> subtitles, LanguageOrder order) {
        // Any null input returns the list as given, which may itself be null.
        if (subtitles == null || order == null || order.subtitle == null) {
            return subtitles;
        }
        List<Subtitle> sorted = new ArrayList<Subtitle>();
        // Example: order [es, en] with subtitles en, fr and ES gives ES, en, fr. Matching ignores
        // case, and the contains check stops a subtitle from being added twice.
        for (String code : order.subtitle) {
            for (Subtitle subtitle : subtitles) {
                if (subtitle.language != null && code.equalsIgnoreCase(subtitle.language.code) && !sorted.contains(subtitle)) {
                    sorted.add(subtitle);
                }
            }
        }
        // Subtitles with no language or with an unlisted code keep their relative order at the
        // end.
        for (Subtitle subtitle : subtitles) {
            if (!sorted.contains(subtitle)) {
                sorted.add(subtitle);
            }
        }
        return sorted;
    }

    public final void closePlayer() {
        Activity activity = getActivity();
        if (activity != null) {
            // Closing goes through the activity's back handling, the same path as the back key.
            activity.onBackPressed();
        }
    }

    @Override
    public final void handleBackPressed() {
        // Only the stop event is tracked here.
        trackPlayerEvent(AnalyticsEventType.PLAYER_STOP);
    }

    @Override
    protected final void onHeadsetStateChanged(boolean connected) {
        // Pauses on unplug only while playing, so the toggle never resumes a paused player.
        if (!connected && playerController != null && playerController.isPlaying()) {
            togglePlayPause();
        }
    }

    @Override
    public final void onPlayerReady() {
        hideBuffering();
        setControlsEnabled(true);
        showControlsTemporarily(false);
    }

    @Override
    protected final boolean isCastActive() {
        // The VOD player never reports a cast session as active.
        return false;
    }

    private void togglePlayPause() {
        if (playerController == null) {
            return;
        }
        // The state listener is told after the engine call, so it sees the new state.
        if (playerController.isPlaying()) {
            playerController.pause();
            stateListener.onUiPause();
        } else {
            playerController.resume();
            stateListener.onUiPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayButton(OnClickPlayButtonEvent event) {
        togglePlayPause();
    }

    /**
     * The VOD seek bar runs in seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekBar(SeekBarNewPositionEvent event) {
        if (playerController != null) {
            showBuffering();
            // Example: progress 95 seeks to 95000 ms; buffering shows until onSeekEnd hides it.
            playerController.seekTo(event.progress * 1000L);
        }
    }

    /**
     * A tap after an error plays again; otherwise it shows the controls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerArea(OnClickPlayerAreaEvent event) {
        if (playerView.isErrorShown()) {
            // Posted rather than run directly, so the retry runs after the current event has been
            // handled.
            handler.post(new PostSetupRunnable(this));
        } else {
            showControlsTemporarily(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseButton(OnClickCloseButtonEvent event) {
        closePlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackSelected(TrackItem trackItem) {
        if (playerController != null) {
            TrackSelection.apply(playerController, trackItem);
        }
    }
}
