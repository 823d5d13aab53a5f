/*
 * Presents live-channel playback: it turns UI requests (play, pause, seek, quality, retry) and
 * EventBus player events into MediaPlayerController calls and fragment updates. Two url lists are
 * kept: cdnVideos, read from the channel database, and fabrixVideos, built asynchronously per
 * program, and playableVideos points at whichever one fabrixEnabled selects. A seek further behind
 * live than cdnSpanMillis requests fabrix activation, the FabrixActivationEvent handler switches
 * lists and plays again, and a seek back inside the window returns to the CDN list. play() creates
 * the controller lazily, may stop at the mobile-data dialog, and otherwise refreshes the session.
 * The static helpers at the end take the presenter as a parameter; startPlayback turns the active
 * list into a url map and either initializes the controller or swaps its sources.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Pair;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.utils.TrackingUtils;
import com.melvero.mca.go.common.utils.VideoIndexUtils;
import com.melvero.mca.go.fabrix.events.FabrixActivationEvent;
import com.melvero.mca.go.events.model.ServicesAgreementEvent;
import com.melvero.mca.go.fabrix.manager.FabrixManager;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.go.player.setup.PlayerSetup;
import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.eventbus.events.playback.AcquireRightsEndEvent;
import com.melvero.mca.go.player.eventbus.events.playback.BufferingEndEvent;
import com.melvero.mca.go.player.eventbus.events.playback.BufferingStartEvent;
import com.melvero.mca.go.player.eventbus.events.playback.LiveSeekableEvent;
import com.melvero.mca.go.player.eventbus.events.playback.NetworkChangeToMobileEvent;
import com.melvero.mca.go.player.eventbus.events.playback.NetworkChangeToWifiEvent;
import com.melvero.mca.go.player.eventbus.events.playback.PlayerErrorEvent;
import com.melvero.mca.go.player.eventbus.events.playback.PreparedEvent;
import com.melvero.mca.go.player.eventbus.events.playback.RenderStartEvent;
import com.melvero.mca.go.player.eventbus.events.playback.SeekCompleteEvent;
import com.melvero.mca.go.player.eventbus.events.playback.SelectedVideoUrlChangedEvent;
import com.melvero.mca.go.player.eventbus.events.ui.QualityActionItemClickEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.go.player.fragments.live.analytics.LivePlayerAnalytics;
import com.melvero.mca.go.player.fragments.live.listener.LivePlaybackCallbacks;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.go.player.util.LiveTimeline;
import com.melvero.mca.go.player.tracks.TrackUtils;
import com.melvero.mca.go.preferences.network.NetworkPreferences;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GvpAccount;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.drm.MonitoringMode;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.track.type.PlayerError;
import com.melvero.mca.player.util.NetworkUtils;
import com.melvero.mca.player.tracking.PlaybackTrackingData;

import gt.movistar.go.R;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayerPresenter implements PlaybackMode {

    static final String TAG = "m";

    /**
     * Built from the analytics object in the constructor; handed to a new controller in play() and
     * attached again in startPlayback after releasePlayer or onPlayerAreaClick has cleared the
     * listener.
     */
    final LivePlaybackCallbacks playerCallbacks;
    final PlayerControls playerControls;
    /**
     * Null until play() can create it, which needs an attached Activity. onPlayerAreaClick sets it
     * to null so the next play() builds a fresh one. releasePlayer keeps the reference.
     */
    public MediaPlayerController playerController;
    final LivePlayerAnalytics analytics;
    /**
     * Passed to initPlayback only on the first initialization of a controller. Later source swaps
     * through updateVideoSources do not use it.
     */
    boolean resumeFromStart;
    public final LiveState viewState;
    final LivePlayerFragment fragment;

    /**
     * While false on a mobile connection with the data alert enabled, play() and
     * onNetworkChangeToMobile show the network dialog instead of playing. startPlayback also
     * reports it as the mobileDataAccepted tracking flag.
     */
    public boolean dialogShown = false;
    /**
     * Set to true when the selected url changes without a resume, and cleared once rights are
     * acquired for the new stream.
     */
    private boolean qualityChangePending = false;

    /**
     * Index last reported by SelectedVideoUrlChangedEvent. The quality handlers compare against it
     * so they do not reselect the stream that is already playing.
     */
    private int selectedIndex;
    /**
     * Always the same list instance: reloadCdnVideos clears and refills it in place, so
     * playableVideos, when it points here, sees the new content without being reassigned.
     */
    private List<Video> cdnVideos = new ArrayList<>();
    /**
     * An empty or null list counts as "not fetched yet". loadProgram, reloadCdnVideos and the
     * activation handler start a fetch in that case.
     */
    List<Video> fabrixVideos = new ArrayList<>();
    /**
     * Starts as an alias of cdnVideos. After construction, only setPlayableVideos reassigns it.
     */
    List<Video> playableVideos = cdnVideos;
    /**
     * True from a successful FabrixActivationEvent until resumeLivePlayback, initChannel or the
     * error retry in onPlayerAreaClick sets it back to false.
     */
    volatile boolean fabrixEnabled = false;
    /**
     * How far behind now, in milliseconds, the CDN stream can serve. The default of 120000 is
     * replaced in the constructor by the configured value, and onRenderStart may narrow it
     * further.
     */
    private long cdnSpanMillis = 120000L;

    ChannelDatabase channelDatabase;

    /**
     * Non-null while a fabrix url fetch is in flight. fetchFabrixUrls uses it as a guard, so at
     * most one fetch runs at a time.
     */
    DisposableSingleObserver<NonNullValue<List<Video>>> urlSubscription;

    /**
     * Static so any code holding a presenter can show the generic playback message; through
     * showErrorMessage this also stops the heartbeat.
     */
    static void showPlaybackError(LivePlayerPresenter presenter) {
        presenter.showErrorMessage(R.string.player_error_playback);
    }

    /**
     * Drops the reference without disposing it, so a caller must dispose first, as onPause does.
     * Once the field is null, fetchFabrixUrls can start a new fetch. The return value is always
     * null.
     */
    static DisposableSingleObserver clearUrlSubscription(LivePlayerPresenter presenter) {
        presenter.urlSubscription = null;
        return null;
    }

    /**
     * Only changes the fragment's muted display; the audio stream itself is not touched.
     */
    public final void onPlaybackVolume() {
        if(fragment != null) {
            fragment.setMuted(false);
        }
    }

    /**
     * The view state is also installed into the HeartbeatManager singleton, which is obtained here
     * with the activity. release and showErrorMessage later use the no-argument getInstance.
     */
    public LivePlayerPresenter(final LivePlayerFragment fragment,
            final LiveState viewState,
            final LivePlayerAnalytics analytics,
            final PlayerControls playerControls,
            final ChannelDatabase channelDatabase,
            final boolean resumeFromStart) {
        this.fragment = fragment;
        this.playerCallbacks = new LivePlaybackCallbacks(analytics);
        this.analytics = analytics;
        this.channelDatabase = channelDatabase;
        this.playerControls = playerControls;
        this.resumeFromStart = resumeFromStart;

        HeartbeatManager.getInstance(fragment.getActivity()).state = viewState;
        this.viewState = viewState;

        // The configured span is read once here; onRenderStart may later replace it with a shorter
        // span taken from the manifest.
        cdnSpanMillis = getConfiguredCdnSpan();
    }

    private static long getConfiguredCdnSpan() {
        // The config value is in seconds. Multiplying by the long 1000L keeps the product a long;
        // for example, 90 seconds gives 90000 ms.
        return AppConfig2.getInstance().getBufferCdnSeconds() * 1000L;
    }

    /**
     * The controller is created lazily, once per presenter or until onPlayerAreaClick drops it. On
     * mobile data with the alert enabled and not yet accepted, only the dialog is shown and
     * nothing plays. Otherwise the session is refreshed and PlayCallback continues.
     */
    @Override public final void play(final long position) {
        StringBuilder sb = new StringBuilder()
                          .append("[play] fabrix=").append(fabrixEnabled)
                          .append(" fabrixUrls=").append(fabrixVideos)
                          .append(" cdnUrls=").append(cdnVideos)
                          .append(" playableVideos=").append(playableVideos);

        // If the fragment is detached, no controller is created here. The flow still continues to
        // the session refresh below.
        if (playerController == null) {
            final Activity activity = getActivity();
            if(activity != null) {
                playerController = new MediaPlayerController(activity,
                                                                     playerCallbacks,
                                                                     PlayerSetup.getPlayerOptions(),
                                                                     PlayerSetup.getPlayerSettings(),
                                                                     PlayerSetup.getPlayerProperties(),
                                                                     MonitoringMode.VOD_AND_LIVE,
                                                                     "tvclient");

                // Live, start and end offsets from PlayerConfig are applied once per controller,
                // at creation.
                playerController.setTimingOffsets(PlayerConfig.getLiveOffset(), PlayerConfig.getStartOffset(), PlayerConfig.getEndOffset());

                String assetId = PlayerConfig.getAssetId();
                String accountId = PlayerConfig.getAccountId();

                if (playerController != null) {
                    if (assetId != null && !assetId.isEmpty()) {

                    }
                }
            }
        }

        // On a mobile connection with the alert enabled and the dialog not yet shown, the method
        // returns after showing the dialog, so the requested position is not kept for later.
        if (NetworkUtils.isMobileConnection(getActivity())) {
            if (NetworkPreferences.isMobileDataAlertEnabled(getActivity()) && !dialogShown) {
                notifyNetworkDialog(this);
                analytics.track(PlayerEventType.DIALOG_NETWORK_START);
                return;
            }
        }
        // The requested position travels with PlayCallback into the asynchronous session refresh.
        GVPClient.refreshSession(getActivity(), new PlayCallback(this, position));
    }

    public final void onStopped() {
        showBuffering();
    }

    /**
     * The position is treated as epoch seconds and converted to milliseconds before it is compared
     * with the wall clock.
     */
    private void seekTo(final long position) {
        // from epoch seconds to millis
        final long now = System.currentTimeMillis();
        final long positionMillis = position * 1000L;
        final long nowDiff = positionMillis - now;
        StringBuilder sb = new StringBuilder()
                .append("[seek] position [").append(position).append("]")
                .append(" now[").append(now).append("]")
                .append(" offsetMillis[").append(nowDiff).append("]");

        long offsetMillis;
        // A target of 0, or one within 30 s of now, counts as live and maps to offset 0. For
        // example, a target 300 s in the past gives nowDiff of about -300000, so offsetMillis is
        // -300000.
        if (position == 0 || (Math.abs(nowDiff) < 30000)) {
            offsetMillis = 0;

            long currentPlayerPosition = playerController.getCurrentPosition();
            sb.append("[seek] currentPlayerPosition[").append(currentPlayerPosition).append("]");
            // If the player is already within 30 s of the live edge, no seek is issued: the
            // controls are shown, playback is reported ready and progress updates restart.
            if(Math.abs(currentPlayerPosition) < 30000) {
                setControlsVisible(true);
                notifyPlaybackReady();
                playerControls.scheduleUpdate();
                return;
            }

        } else {
            offsetMillis = nowDiff;
        }

        sb.append("[seek] -----> mPlayerController seek: offsetMillis [").append(offsetMillis).append("]");

        final long timestampSought = playerController.seekTo(offsetMillis);
        sb.append("[seek] position=").append(positionMillis)
                .append(" now=").append(now)
                .append(" offset=").append(offsetMillis)
                .append(" result=").append(timestampSought);

        // Progress is reported in seconds relative to live, so an offset of -300000 ms becomes
        // -300.
        LiveTimeline.updateProgress((int) (offsetMillis / 1000L), viewState, fragment);

        // The program at the new position is looked up after the seek. If it changed, this may
        // start a fabrix url fetch.
        loadProgram(viewState.getChannelId());

        updateViewState(viewState);
    }

    /**
     * The controller is stopped before it is released, and the heartbeat is stopped last.
     */
    @Override public final void release() {
        if (playerController != null) {
            playerController.onStop();
        }
        releasePlayer();

        HeartbeatManager.getInstance().stop();
    }

    /**
     * The controller reference is kept. Only play() or onPlayerAreaClick replace it.
     */
    private void releasePlayer() {
        if (playerController != null) {
            playerController.release();
            playerController.setListener(null);
            playerControls.cancelUpdates();
        }
    }

    /**
     * A seek with a real position (not -1) goes through updatePlaybackPosition so the CDN-window
     * rules apply. Otherwise play() is called with the channel id.
     */
    @Override public final void onPlaybackResumed(boolean seek, long positionMillis) {
        if(seek && positionMillis != -1) {
            updatePlaybackPosition(positionMillis);
        } else {
            play(viewState.getChannelId());
        }

        if(playerController != null) {
            playerController.onRelease();

            hideAllControls();

            // The network dialog is only closed when the device is not on mobile data. On mobile
            // data it stays up.
            if (!NetworkUtils.isMobileConnection(getActivity())) {
                checkNetworkDialog();
            }
        }
    }

    /**
     * The pending fabrix fetch is disposed and the field cleared, so its result is not delivered
     * after pause and the next loadProgram can fetch again.
     */
    @Override public final void onPause() {
        checkNetworkDialog();
        releasePlayer();

        if (urlSubscription != null) {
            urlSubscription.dispose();
            clearUrlSubscription(this);
        }
    }

    /**
     * Switching channel always starts on the CDN list, with progress updates stopped and the
     * position reset to 0 before streams and program are loaded.
     */
    @Override public final void initChannel(final long id) {
        fabrixEnabled = false;
        playerControls.cancelUpdates();

        LiveChannel channel = channelDatabase.getChannel(id);
        viewState.channel = channel;
        viewState.setPosition(0L);

        loadChannelStreams();
        //check initial fabrix urls
        reloadCdnVideos();
        StringBuilder sb = new StringBuilder()
                          .append("[init]: channelId[").append(id).append("]");

        loadProgram(id);
    }

    /**
     * Despite its name, the value is used in seconds: it is clamped to the live position, and
     * isInCdnSpan receives it multiplied by 1000.
     */
    @Override public final void updatePlaybackPosition(final long positionMillis) {
        playerControls.cancelUpdates();

        long limit = LiveTimeline.getLivePosition();

        long position = positionMillis;
        if (positionMillis > limit) {
            position = limit;
        }

        viewState.setPosition(position);
        boolean fabrix = fabrixEnabled;
        boolean inCdnSpan = isInCdnSpan(1000L * position);

        // Outside the CDN window, unless fabrix is already playing, only activation is requested
        // and the method returns. The answer arrives as FabrixActivationEvent. For example, with a
        // 120000 ms span, a position 300 s back is outside the window.
        if (!inCdnSpan && (!fabrix || !isPlaying())) {
            FabrixManager.requestActivation();
            return;
        }

        // back inside the CDN window while on fabrix: return to CDN playback
        if (inCdnSpan && fabrix) {
            resumeLivePlayback();
            return;
        }

        // Reached when the position is inside the window on CDN, or outside it while fabrix is
        // playing.
        long channelId = viewState.getChannelId();
        loadProgram(channelId);

        if (!isPlaying()) {
            // A controller whose DRM is already initialized is resumed in place. Without one, a
            // full play() is started.
            if(playerController != null && playerController.drmInitialized) {
                playerController.onRelease();
                playerController.resumeFromPause();
                resumeAndSync();
            } else {
                play(channelId);
            }
        }

        // The seek always follows, even after play() has only started an asynchronous session
        // refresh.
        seekTo(position);

        StringBuilder sb = new StringBuilder().append( "[updatePlaybackPosition]" )
                          .append(" fabrix=").append(fabrixEnabled)
                          .append(" fabrixUrls=").append(fabrixVideos)
                          .append(" cdnUrls=").append(cdnVideos)
                          .append(" playableVideos=").append(playableVideos);
    }

    @Override public final void onPlayerAreaClick() {
        // Without an error shown, a tap only hides the controls. With an error shown, the tap
        // retries from scratch at the live position on the CDN list.
        if(!fragment.playerView.isErrorShown()) {
            hideControlsNow();
        } else {
            fabrixEnabled = false;

            setPlayableVideos(cdnVideos);

            viewState.setPosition(LiveTimeline.getLivePosition());

            // Dropping the controller makes play() build a new one, so the retry does not reuse
            // the failed player.
            playerController.setListener(null);
            playerController = null;

            notifyBufferingEnd();

            showBuffering();
            play(viewState.getChannelId());
            analytics.track(LivePlaybackController.browseRetryEvent);
        }
    }

    /**
     * Muted means the music stream volume is at or below 0. Without an Activity or AudioManager,
     * the result is false.
     */
    @Override public final boolean isMuted() {
        final Activity activity = getActivity();
        if (activity != null) {
            final AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
            if(audioManager != null) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return volume <= 0;
            }
        }
        return false;
    }

    @Override public final void updateViewState(final LiveState channelState) {
        showViewState(channelState, isPlaying());
    }

    /**
     * Nothing is updated while the user is dragging the seek bar, but the next update is requested
     * in every case, so the cycle continues.
     */
    @Override public final void updateProgress() {
        if (playerController != null && !fragment.playerView.isSeeking()) {
            if(playerController.isPlaying()) {
                // Duration is filled in once, converted from milliseconds to seconds, and only
                // while it is still unset (0 or less).
                if (viewState.duration <= 0) {

                    viewState.duration = (long) Math.floor(playerController.getDuration() / 1000L);
                }

                long playerPosition = playerController.getCurrentPosition();

                int position = (int) Math.floor(playerPosition / 1000L);
                StringBuilder sb = new StringBuilder()
                           .append("[updatePlaybackControlsProgress] player_position=").append(playerPosition)
                           .append(" fabrix? ").append(fabrixEnabled);
                LiveTimeline.updateProgress(position, viewState, fragment);
                // The progress bar is shown only when the player is 30 s or more from the live
                // edge, the same threshold seekTo uses.
                setProgressVisible(Math.abs(playerPosition) >= 30000);
            }
        }
        playerControls.scheduleUpdate();
    }

    public final void onPlayerClosed() {
        hideControlsNow();

        if(fragment != null) {
            fragment.closePlayer();
        }
    }

    @Override public final void hideControls() {
        hideControlsNow();
    }

    @Override public final void showControls() {
        setControlsVisible(true);
    }

    /**
     * After a swipe the controls show the channel being switched to.
     */
    @Override public final void onSwipeEnd() {
        setControlsVisible(true);
    }

    @Override
    public final void toggleMute() {
        final Activity activity = getActivity();
        if (activity != null) {
            AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Activity.AUDIO_SERVICE);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * PLAYER_STOP is tracked twice: through the presenter's analytics in stopPlayer and through
     * AnalyticsTracker here.
     */
    @Override
    public final void onStopRequested() {
        stopPlayer();

        final Activity activity = fragment.getActivity();
        if (activity != null) {
            AnalyticsTracker.trackEvent(activity.getApplicationContext(), AnalyticsEventType.PLAYER_STOP);
        }
    }

    @Override
    public final void stopPlayer() {
        analytics.track(AnalyticsEventType.PLAYER_STOP);
        // Any exception from stopping fabrix is caught, so callers such as onStopRequested still
        // complete. The stop was already tracked before the call.
        try {
            FabrixManager.stop();
        } catch (Exception e) {
            String message = e.getMessage();
        }
    }

    @Override public final void onPlayPauseToggle() {
        // Pausing stops and pauses the controller, halts progress updates and leaves a black
        // screen with the progress bar visible.
        if(isPlaying()) {

            if (playerController != null) {
                playerController.onStop();
                playerController.pause();
                playerControls.cancelUpdates();
            }

            setPlaybackControls(false);
            if (fragment != null) {
                fragment.showBlackScreen();
            }

            setProgressVisible(true);

            return;
        }


        if (playerController != null) {
            playerController.onRelease();
            playerController.resumeFromPause();
        }

        // Resuming goes through updatePlaybackPosition with the stored position, so a pause long
        // enough to fall outside the CDN window leads to fabrix activation instead of a plain
        // resume.
        updatePlaybackPosition(viewState.getPosition());
        resumeAndSync();
    }

    public final void onPlaybackStopped() {
        analytics.track(AnalyticsEventType.PLAYER_STOP);
    }

    @Override
    public final void seekToLive() {
        // If the live position lies inside the CDN window, this also takes fabrix playback back to
        // the CDN list.
        updatePlaybackPosition(LiveTimeline.getLivePosition());
    }



    public final void checkNetworkDialog() {
        // Only when the fragment reports it actually hid a dialog is the end tracked and the
        // controller restarted.
        if (fragment.hideNetworkDialog()) {
            analytics.track(PlayerEventType.DIALOG_NETWORK_END);
            if (playerController != null) {
                playerController.onStart();
            }
        }
    }

    private void resumeAndSync() {
        setPlaybackControls(true);

        hideAllControls();
    }

    private void loadChannelStreams() {
        // A channel that is not start-over goes straight to the plain LIVE screen. Start-over or
        // unknown channels fetch the session, and SessionModeCallback continues from there.
        if(viewState.channel != null && !viewState.channel.isStartOver) {
            showScreen(PlayerMode.LIVE);
        } else {
            final Activity activity = getActivity();
            if(activity != null) {
                GVPClient.getSession(activity, new SessionModeCallback(this));
            }
        }
    }

    private void resumeLivePlayback() {
        long channelId = viewState.getChannelId();

        loadProgram(channelId);
        // The flag and the list are switched before play(), so startPlayback builds its urls from
        // the CDN list.
        fabrixEnabled=false;
        setPlayableVideos(cdnVideos);
        play(channelId);
    }

    private void setPlayableVideos(final List<Video> videos) {
        StringBuilder sb = new StringBuilder().append("[setPlayableVideos] ").append(videos);
        this.playableVideos = videos;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FabrixActivationEvent event) {
        StringBuilder sb = new StringBuilder().append("[onEvent]: ").append(event);
        if (event == null) {
            return;
        }

        // On activation the program is reloaded and the presenter switches to the fabrix list
        // before playing.
        if (event.activated) {
            final long channelId = viewState.getChannelId();

            loadProgram(channelId);

            fabrixEnabled = true;

            setPlayableVideos(fabrixVideos);

            //check if we have already tried and failed before
            if (fabrixVideos == null || fabrixVideos.isEmpty()) {
                //retry
                fetchFabrixUrls(cdnVideos, viewState.program, channelId);
            }

            play(channelId);
        } else {
            // A refused activation shows a generic error dialog and restarts progress updates; the
            // current playback is left as it was.
            if (getActivity() != null) {
                DialogHelper.showGenericErrorDialog(getActivity());
            }
            playerControls.scheduleUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServicesAgreementEvent event) {
        StringBuilder sb = new StringBuilder().append("[onEvent]: ").append(event);
        if (event == null) return;

        playerControls.scheduleUpdate();
    }

    @Override public final void loadProgram(final long id) {
        // The schedule is looked up at the presenter's stored position, not at wall-clock time.
        LiveSchedule program = LivePlaybackController.findScheduleForTime(id, viewState.getPosition(), channelDatabase);

        StringBuilder sb = new StringBuilder()
                          .append("[init]: program[");
        sb.append(program != null? program.name : "NOT_FOUND");
        sb.append("]");

        // only fetch when the program changed or no fabrix urls are available yet
        if(program != null && (!program.equals(viewState.program) || (fabrixVideos == null || fabrixVideos.isEmpty()))) {
            fetchFabrixUrls(cdnVideos, program, id);
        }

        viewState.program = program;

        loadChannelStreams();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeToMobile(NetworkChangeToMobileEvent event) {
        // With the data alert enabled, the handler either pauses behind the dialog or does
        // nothing, and never changes quality.
        if (NetworkPreferences.isMobileDataAlertEnabled(getActivity())) {
            if(!dialogShown && playerController != null && playerController.isPlaying() && !fragment.playerView.isErrorShown()) {
                notifyNetworkDialog(this);
                analytics.track(PlayerEventType.DIALOG_NETWORK_START);
                playerController.stop();
                playerControls.cancelUpdates();
            }
            return;
        }

        // With data saver on, the current stream is kept as it is.
        if (NetworkPreferences.isDataSaverEnabled(getActivity())) {
            return;
        }

        QualityType quality = TrackUtils.chooseDefaultQuality(getActivity(), playableVideos);

        // Search quality and change if exists and is not the same we have already
        for (int i = 0; i < playableVideos.size(); ++i) {
            if (playableVideos.get(i).getQuality() == quality
                    && ((selectedIndex != i) || !playerController.isPlaying())) {
                showLoading();
                playerController.updatePlaybackWithQualitySelectedByUser(i);
                playerControls.cancelUpdates();

                showQualityName(quality.name());
                showQualityList(playableVideos, playerController.selectedVideoIndex);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepared(PreparedEvent event) {
        analytics.track(PlayerEventType.PREPARE_END);
        if (playerController != null) {
            // Rights acquisition follows preparation. Its outcome arrives as
            // AcquireRightsEndEvent.
            playerController.acquireRightsIfNeeded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcquireRightsEnd(AcquireRightsEndEvent event) {
        // A missing event or a failed acquisition stops the controller and records a PlayReady
        // error, with no message shown.
        if (event == null || !event.success) {
            playerController.stop();
            analytics.track(AnalyticsEventType.PLAYER_ERROR_PLAYREADY);
            return;
        }

        playerController.resume();
        analytics.track(AnalyticsEventType.PLAYER_PLAY);
        qualityChangePending = false;

        int index = playerController.selectedVideoIndex;
        showQualityList(playableVideos, index);

        viewState.stream = findStream(viewState.getChannelId(), index);

        final Activity activity = getActivity();
        if(activity != null) {
            // The channel is recorded as last viewed only after rights were granted.
            LivePlaybackController.setLastViewedChannel(activity, viewState.getChannelId(), analytics);
        }

        notifyPlaybackReady();
    }

    /**
     * Null entries are dropped before indexing, so the index counts only non-null streams. For
     * example, with [A, null, B], index 1 gives B. A channel id of -1 or an out-of-range index
     * gives null.
     */
    private LiveStream findStream(long channelId, int index) {
        List<LiveStream> streams = new ArrayList<LiveStream>();
        if(channelId != -1) {
            List<LiveStream> channelStreams = channelDatabase.getStreams(channelId);
            for(LiveStream stream : channelStreams) {
                if(stream != null) {
                    streams.add(stream);
                }
            }
        }

        return (index >= 0 && streams.size() > index) ? streams.get(index) : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenderStart(RenderStartEvent event) {
        // The span is only updated while on CDN, so a fabrix manifest never changes the CDN
        // window.
        if(!fabrixEnabled) {
            long manifestSpan = playerController.getDuration();
            long keyValueSpan = getConfiguredCdnSpan();

            StringBuilder sb = new StringBuilder()
                           .append("[checkCdnSpan]")
                           .append(" manifestSpan=").append(manifestSpan)
                           .append(" keyvalueSpan=").append(keyValueSpan);

            // use the shorter span when the manifest reports one, else the configured span
            long span = Math.abs(manifestSpan) > 0 ? Math.min(Math.abs(manifestSpan), Math.abs(keyValueSpan)) : keyValueSpan;

            cdnSpanMillis = span;

            new StringBuilder("[onPrepared] update cdn span = ").append(cdnSpanMillis);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSeekableEvent(LiveSeekableEvent event) {
        new StringBuilder("[onLiveSeekableEvent]: ").append(viewState.getPosition());
        // The seek to the stored position waits until the stream reports it is seekable.
        seekTo(viewState.getPosition());
        setControlsVisible(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekComplete(SeekCompleteEvent event ) {
        setControlsVisible(true);
        notifyPlaybackReady();
        playerControls.scheduleUpdate();
    }

    @Override
    public final boolean isPlaying() {
        return playerController != null ? playerController.isPlaying() : false;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeToWifi(NetworkChangeToWifiEvent event) {
        checkNetworkDialog();

        // After the dialog is closed, playback restarts through play() with the channel id.
        play(viewState.getChannelId());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualityActionItemClick(QualityActionItemClickEvent event) {
        if(playerController != null) {
            showQualityName(event.qualityName);

            for (int index = 0; index < playableVideos.size(); ++index) {
                // The match is by video id. As in the network handler, the current stream is
                // reselected only when playback has stopped.
                if (playableVideos.get(index).getId() == event.videoId
                        && ((selectedIndex != index) || !playerController.isPlaying())) {
                    showLoading();
                    playerController.updatePlaybackWithQualitySelectedByUser(index);
                    playerControls.cancelUpdates();
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBufferingEnd(BufferingEndEvent event) {
        showBuffering();
        notifyPlaybackReady();

        notifyBufferingEnd();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBufferingStart(BufferingStartEvent event) {
        showBuffering();
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedVideoUrlChanged(SelectedVideoUrlChangedEvent event) {
        int index = event.index;
        boolean resume = event.resume;
        // The index is stored before the UI update, so later quality handlers compare against the
        // new stream.
        selectedIndex = index;

        List<Video> playableVideos = this.playableVideos;
        if(fragment!=null) {
            fragment.onVideoSelected(index, playableVideos);
        }

        showQualityList(this.playableVideos, playerController.selectedVideoIndex);

        viewState.stream = findStream(viewState.getChannelId(), index);

        // A resume only starts the heartbeat and keeps qualityChangePending as it is. A real
        // quality change marks the change as pending and clears analytics.qualityInfo.
        if(resume) {
            final Activity activity = getActivity();
            if(activity != null) {
                HeartbeatManager.getInstance(activity).start();
            }
            return;
        }

        qualityChangePending = true;

        analytics.qualityInfo = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPlayerOnHeartbeatKickout(HeartBeatKickOutEvent event) {
        // The player is released before the message is shown; showErrorMessage also stops the
        // heartbeat.
        releasePlayer();
        showErrorMessage(R.string.player_error_heartbeat_kickout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(PlayerErrorEvent event) {
        final PlayerError errorType = event.errorType;
        final String errorExtra = event.extra;
        boolean showError = event.showError;
        String analyticsExtra = event.analyticsExtra;

        new StringBuilder("[onErrorEvent] errorType: ")
                .append(errorType.toString())
                .append(" extra: ")
                .append(errorExtra);

        // The generic playback message is the fallback for every error type that does not set its
        // own.
        int errorMessage = R.string.player_error_playback;
        switch (errorType) {
            case ERRORPLAYREADY:
                analytics.track(AnalyticsEventType.PLAYER_ERROR_PLAYREADY, errorExtra, analyticsExtra);
                final int drmStatus = DrmManager.peekInstance().getStatus();
                // Each listed DRM status has its own message resource; any other status uses the
                // general incompatible-DRM message.
                switch (drmStatus) {
                    case -1:
                        errorMessage = R.string.player_incompatible_drm_personalisation_ui;
                        break;
                    case -1001:
                        errorMessage = R.string.player_incompatible_drm_insecure_ui;
                        break;
                    case -1000:
                        errorMessage = R.string.player_incompatible_drm_rooted_ui;
                        break;
                    default:
                        errorMessage = R.string.player_incompatible_drm_ui;
                        break;
                }
                break;
            case ERRORMEDIAPLAYER:
                analytics.track(AnalyticsEventType.PLAYER_ERROR_MEDIAPLAYER, errorExtra, analyticsExtra);
                errorMessage = R.string.player_error_playback;
                break;
            case NETWORK_ERROR:
                errorMessage = R.string.dialog_connection_text;
                // The player is stopped for a network error only when the error will actually be
                // shown.
                if(showError && playerController != null) {
                    playerController.stop();
                    playerControls.cancelUpdates();
                }

                analytics.track(AnalyticsEventType.CHANGE_NETWORK, "NONE", analyticsExtra);
                break;
            default:
                analytics.track(AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM, errorExtra, analyticsExtra);
                break;
        }

        // Analytics are recorded for every error, but a message appears only when the event asks
        // for one.
        if (showError) {
            showErrorMessage(errorMessage);
        }
    }


    final void reloadCdnVideos() {
        // Cleared and refilled in place, because playableVideos may alias this same list.
        this.cdnVideos.clear();

        long channelId = viewState.getChannelId();
        this.cdnVideos.addAll(getPlayableVideos(channelId));

        LiveSchedule program = viewState.program;
        // A fetch is started only when a program is known and no fabrix urls exist yet.
        if(program != null && ((fabrixVideos == null || fabrixVideos.isEmpty()))) {
            fetchFabrixUrls(cdnVideos, program, channelId);
        }

        // The list ends on the CDN urls, or on the fabrix urls when fabrix is active.
        setPlayableVideos(this.cdnVideos);
        if(fabrixEnabled) {
            setPlayableVideos(fabrixVideos);
        }
    }

    private void fetchFabrixUrls(final List<? extends Video> cdnUrls,
            final LiveSchedule program,
            final long channelId) {
        new StringBuilder("[obtainFabrixUrlVideosAsync] run?").append(urlSubscription);

        // A call while a fetch is in flight is ignored, even if its program differs. With
        // observeOn(Schedulers.io()), the observer receives the result on an io thread, not the
        // main thread.
        if (urlSubscription == null) {
            urlSubscription = new VideoUrlObserver(this);
            buildFabrixObservable(cdnUrls, program, channelId)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(urlSubscription);
        }
    }

    /**
     * Positions in the future give a negative difference and always count as inside. For example,
     * with a 120000 ms span, a position 60000 ms ago is inside and one 300000 ms ago is outside.
     */
    private boolean isInCdnSpan(final long positionInMillis) {
        long now = System.currentTimeMillis();
        long comparedMillis = now - positionInMillis;
        boolean inCdnBuffer = comparedMillis <= cdnSpanMillis;

        new StringBuilder().append("[isIncludedInCdnSpan] positionInMillis=").append(positionInMillis)
                  .append(" now=").append(now)
                  .append(" cdnSpanMillis=").append(cdnSpanMillis).append("(").append(comparedMillis).append(")")
                  .append(" inCdnBuffer=").append(inCdnBuffer);
        return inCdnBuffer;
    }

    /**
     * Without a channel database, an empty list is returned, so reloadCdnVideos leaves the CDN
     * list empty.
     */
    private List<? extends Video> getPlayableVideos(long channelId) {
        if (channelDatabase != null) {
            return channelDatabase.getStreams(channelId);
        }

        return new ArrayList<>();
    }

    private Single<NonNullValue<List<Video>>> buildFabrixObservable(final List<? extends Video> cdnUrls,
            final LiveSchedule program,
            final long channelId) {
        new StringBuilder("[obtainFabrixUrlVideosObservable] program=").append(program);

        final GvpSession session = GVPClient.getCurrentSession();

        new StringBuilder("[obtainFabrixUrlVideosObservable] channel=").append((viewState.channel != null ? viewState.channel.getTitle() : ""));

        // Any failed precondition returns an empty value at once: no program or url list, a
        // different or non-start-over channel, or a session without advanced TV enabled and the
        // agreement accepted.
        if (program == null || cdnUrls == null || viewState.channel == null || viewState.channel.getId() != channelId
                || !viewState.channel.isStartOver || session == null || !session.advancedTVEnabled || !session.advancedAgreementAccepted) {
            return Single.just(new NonNullValue<List<Video>>());
        }

        new StringBuilder("[obtainFabrixUrlVideosObservable.observable] start ")
                  .append(cdnUrls);
        List<Single<Video>> videoUrlObservables  = new ArrayList<Single<Video>>();

        // The loop runs now, so each callable holds its CDN entry and the current position even if
        // cdnVideos is refilled later.
        for (Video cdnUrl : cdnUrls) {
            Single<Video> callableVideo = Single.fromCallable(new VideoUrlCallable(this, cdnUrl, session, viewState.getPosition(), program))
                    .subscribeOn(Schedulers.io());

            videoUrlObservables.add(callableVideo);
        }

        // Building fabrix urls in parallel. The zip operator is used to zip all the
        // single fabrix urls observables
        final Single<List<Video>> videoUrls = Single.zip(videoUrlObservables, new FabrixZipper(this));
        final Single<NonNullValue<List<Video>>> observable = videoUrls.map(new FabrixMapper(this));
        return observable;
    }



    final Activity getActivity() {
        return fragment != null ? fragment.getActivity() : null;
    }

    final void showLoading() {
        if (fragment != null) {
            fragment.showLoading();
        }
    }

    private void notifyPlaybackReady() {
        if(fragment != null) {
            fragment.onPlaybackReady();
        }
    }

    /**
     * Every error shown through here also stops the heartbeat.
     */
    private void showErrorMessage(int errorMessage) {
        if(fragment != null) {
            fragment.showError(errorMessage);
        }

        HeartbeatManager.getInstance().stop();
    }

    private void notifyBufferingEnd() {
        if(fragment != null) {
            fragment.onBufferingEnd();
        }
    }

    private void setPlaybackControls(boolean playing) {
        if(fragment != null) {
            fragment.setPlaybackControls(playing, false);
        }
    }

    private void setControlsVisible(boolean visible) {
        if(fragment != null) {
            fragment.setControlsVisible(visible);
        }
    }

    private void notifyNetworkDialog(LivePlayerPresenter presenter) {
        if(fragment != null) {
            fragment.showNetworkDialog(presenter);
        }
    }

    private void hideAllControls() {
        if(fragment != null) {
            fragment.hideAllControls();
        }
    }

    private void setProgressVisible(boolean visible) {
        if(fragment != null) {
            fragment.setProgressVisible(visible);
        }
    }

    private void hideControlsNow() {
        if(fragment != null) {
            fragment.hideControls(false);
        }
    }

    private void showBuffering() {
        if(fragment != null) {
            fragment.showBuffering();
        }
    }

    private void showScreen(PlayerMode mode) {
        if(fragment != null) {
            fragment.showMode(mode);
        }
    }

    private void showViewState(LiveState state, boolean isPlaying) {
        if(fragment != null) {
            fragment.showState(state, isPlaying);
        }
    }

    private void showQualityName(String qualityName) {
        if(fragment != null) {
            fragment.showQualityName(qualityName);
        }
    }

    private void showQualityList(List<Video> playableVideos, int index) {
        if(fragment != null) {
            fragment.showQualityList(playableVideos, index);
        }
    }

    /**
     * The session must be non-null. Advanced TV chooses LIVE_ADVANCED_TV; otherwise the plain LIVE
     * screen is shown.
     */
    static void showModeForSession(LivePlayerPresenter presenter, GvpSession session) {
        if (session.advancedTVEnabled) {
            presenter.showScreen(PlayerMode.LIVE_ADVANCED_TV);
            return;
        }
        presenter.showScreen(PlayerMode.LIVE);
    }

    static void requestUser(LivePlayerPresenter presenter, GvpSession session, long channelId) {
        // The user loaded at sign-in is taken as it is; only without one is it requested.
        if (UserManager.currentUser != null) {
            // With a current user, a ConfigRequest runs instead of a user fetch. Both paths end in
            // a UserCallback that carries the session and channel id.
            GVPClient.executeTask(new ConfigRequest(presenter), new UserCallback(presenter, session, channelId));
            return;
        }
        GVPClient.getUser(new UserErrorCallback(presenter), new UserCallback(presenter, session, channelId));
    }

    /**
     * Requires a controller and a non-empty playable list. With no controller it falls back to
     * play(), and with an empty list it shows the no-content error.
     */
    static void startPlayback(LivePlayerPresenter presenter, GvpSession session, User user, long channelId) {
        presenter.showLoading();
        presenter.updateViewState(presenter.viewState);
        if (presenter.playerController != null) {
            if (presenter.playableVideos.size() > 0) {
                String channelIdText = String.valueOf(channelId);
                LiveChannel channel = presenter.channelDatabase.getChannel(channelId);
                GvpAccount account = session.account;
                boolean dialogShown = presenter.dialogShown;
                List<Video> videos = presenter.playableVideos;
                String trackingId = String.valueOf(AnalyticsTracker.getPlaySessionId());

                PlaybackTrackingData trackingData = new PlaybackTrackingData();
                // The program fields stay empty, and a user id of -1 is reported as an empty
                // string.
                trackingData.programId = "";
                trackingData.userId = user.id == -1L ? "" : String.valueOf(user.id);
                trackingData.channelName = channel != null ? channel.name : "";
                trackingData.accountId = String.valueOf(account.accountId);
                trackingData.appVersion = TrackingUtils.getAppVersion();
                trackingData.deviceId = account.deviceId;
                trackingData.mobileDataAccepted = TrackingUtils.formatFlag(dialogShown);
                trackingData.channelId = channelIdText;
                trackingData.deviceType = TrackingUtils.getDeviceType(account);
                trackingData.operatorId = String.valueOf(account.operatorId);
                trackingData.subscriberType = TrackingUtils.getSubscriberType(account);
                trackingData.osVersion = TrackingUtils.getOsVersion();
                trackingData.programName = "";
                trackingData.qualities = TrackUtils.buildQualityMap(videos);
                trackingData.sessionId = trackingId;
                trackingData.extra = "";

                String token = session.token.token;
                // every url is played with the session token
                LinkedHashMap urls = new LinkedHashMap<>(presenter.playableVideos.size());
                for (Video video : presenter.playableVideos) {
                    urls.put(video.getUrl(), new Pair<>(token, null));
                }
                new StringBuilder("[play] ").append(urls).append("(onfabrix=").append(presenter.fabrixEnabled).append(")");

                // The first initialization sets the default and preferred quality indexes; data
                // saver forces LD, otherwise the network default quality is chosen.
                if (!presenter.playerController.drmInitialized) {
                    int defaultIndex = VideoIndexUtils.getDefaultIndex(presenter.playableVideos);
                    presenter.playerController.defaultQualityIndex = defaultIndex;
                    QualityType quality = NetworkPreferences.isDataSaverEnabled(presenter.getActivity()) ? QualityType.LD
                            : TrackUtils.chooseDefaultQuality(presenter.getActivity(), presenter.playableVideos);
                    presenter.playerController.preferredQualityIndex = VideoIndexUtils.getIndexForQuality(presenter.playableVideos, quality);
                    presenter.playerController.initPlayback(PlaybackType.LIVE, String.valueOf(channelId), presenter.resumeFromStart,
                            urls, presenter.fragment.getVideoSurface(), trackingData);
                } else {
                    // The listener is set again because releasePlayer and onPlayerAreaClick clear it
                    // on this same controller.
                    presenter.playerController.setListener(presenter.playerCallbacks);
                    presenter.playerController.updateVideoSources(urls, channelIdText, trackingData);
                }
                presenter.setPlaybackControls(true);
                presenter.setControlsVisible(false);
                return;
            }
            // With an empty list, playback stops and the CDN list is reloaded, which may start a
            // fabrix fetch for the current program.
            presenter.showErrorMessage(R.string.on_now_there_is_no_content);
            presenter.playerController.stop();
            presenter.playerControls.cancelUpdates();
            presenter.reloadCdnVideos();
            return;
        }
        presenter.play(presenter.viewState.getChannelId());
    }
}
