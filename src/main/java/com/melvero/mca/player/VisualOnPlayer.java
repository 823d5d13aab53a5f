/*
 * Adapts a DRM-capable VisualOn CustodianPlayer to the MediaPlayer interface, turning its native
 * callbacks into listener calls, error reports and analytics updates. initialize creates and
 * configures the native player once and runs its native init. After that, setDataSource records
 * the URL and buffer limits, and prepareAsync closes any previous source and opens the new one
 * asynchronously. dispatchVoEvent is static and takes the player as an argument; it handles one
 * native event by reading and writing that player's buffering flags, chunk retry counters and
 * video selection. Listeners and the surface are held through weak references, and release
 * destroys the native player, so initialize must run again before further use.
 */
package com.melvero.mca.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT;
import com.visualon.OSMPPlayer.VOOSMPChunkInfo;
import com.visualon.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_HORIZONTAL;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_VERTICAL;
import com.visualon.OSMPUtils.voOSIOFailedDesc;

import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.Track;
import com.melvero.mca.track.type.PlayerError;
import com.melvero.mca.track.type.TrackType;
import com.melvero.mca.drm.DrmInfo;
import com.melvero.mca.drm.VisualOnAdapter;
import com.melvero.mca.playback.drm.AcquireRightsListener;
import com.melvero.mca.playback.drm.PlayReadyHandoff;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.player.util.NetworkUtils;
import com.melvero.mca.util.file.ApkUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class VisualOnPlayer implements MediaPlayer {

    /**
     * Shared log tag; the static helpers use it too, since they reach instance state only through
     * the player passed to dispatchVoEvent.
     */
    static final String logTag = "ap";

    /**
     * DRM and lifecycle listener, null until setDrmListener runs, and package-private so other
     * classes in the package can reach it. Inside this class every use reads it through get(),
     * except initialize, which hands the reference itself to PlayReadyHandoff.
     */
    WeakReference<DrmListener> eventListener;

    /**
     * Playback event listener, replaced by setEventListener with a new weak reference. initialize
     * passes the reference current at creation time to AcquireRightsListener and PlayReadyHandoff,
     * so a listener set after the first initialize reaches this class's own callbacks but not
     * those two.
     */
    private WeakReference<PlayerEventListener> playerListener;
    /**
     * Application context from the constructors, read by setDisplay for display metrics;
     * setDisplay skips sizing once it has been collected.
     */
    WeakReference<Context> contextRef;

    /** VisualOn Player **/
    private CustodianPlayer player;
    /**
     * Surface given to setDisplay, attached again by initialize after native init and by
     * resumeFromBackground; null until setDisplay receives a non-null view.
     */
    private WeakReference<SurfaceView> surfaceRef;
    /**
     * Analytics adapter created in the constructor; error reports, bitrate, rendition and
     * lifecycle calls go to it, and each use checks it for null first.
     */
    VisualOnAdapter analytics;
    /**
     * Set by the first VO_OSMP_CB_CODEC_NOT_SUPPORT event; while true, prepareAsync opens sources
     * with software audio and video decoders instead of hardware auto-selection.
     */
    private boolean softwareDecoderForced;
    /**
     * Holds the extraData copied from the DrmInfo on each initialize call; PlayReadyHandoff only
     * gets a weak reference to it, and this field is the strong reference kept here.
     */
    private AnalyticsData analyticsData;

    /** Data source **/
    String dataSource;
    /**
     * customData, licenseUrl, streamType and youboraData are overwritten on every initialize call,
     * even when the native player already exists; customData and licenseUrl only reach the
     * entitlement options when the player is created.
     */
    private String customData;
    private String licenseUrl;
    private PlaybackType streamType;
    /**
     * Raw preference strings, split on '|' or ',' by getPreferredLanguages each time tracks are
     * sorted.
     */
    private String preferredAudioLanguages;
    private String preferredSubtitleLanguages;
    /**
     * Analytics session data; initYoubora fills its mediaUrl and sourceLabel from the data source
     * before starting a session.
     */
    private DrmInfo youboraData;

    /** Control flags **/
    private boolean created = false;
    /**
     * initialized means native init succeeded for the current player; release clears it so the
     * next initialize repeats native init on the new player. released stops a second release from
     * running and blocks onSourcePrepared after release.
     */
    private boolean initialized = false;
    private boolean released = false;

    /** Playback info **/
    private long minBufferDuration = 20000L;
    /**
     * Stored from param1 and param2 of VO_OSMP_CB_VIDEO_SIZE_CHANGED.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Consecutive chunk or playlist download warnings per media type. The warning branch of
     * dispatchVoEvent raises them and reports a fatal error past the limits; a chunk download
     * success or a buffering start resets the matching counter, and a streaming download failure
     * resets both.
     */
    private int videoChunkAttempts = 0;
    private int audioChunkAttempts = 0;
    /**
     * Audio and video buffer separately; a buffering start is reported only when the other type
     * was not already buffering, and an end only when both have stopped.
     */
    private boolean audioBuffering;
    private boolean videoBuffering;

    /**
     * Created in initialize with this player and registered as the native event listener; a new
     * one is made each time a new native player is created.
     */
    private VoEventForwarder eventDelegate;
    /**
     * Key compared against each asset property key in parseTrackProperty; String.equals accepts it
     * even though it is declared as Object.
     */
    private static final Object bitrateKey = "bitrate";
    /**
     * Overwritten by both public constructors with their argument.
     */
    private int liveStartupDelay = 2;


    /**
     * Keeps the application context rather than the given one, so an activity passed in is not
     * retained. The null account code leaves the adapter's account code untouched.
     */
    public VisualOnPlayer(Context context, int liveStartupDelay) {
        this((String) null);
        if (context != null && contextRef == null)
            contextRef = new WeakReference<Context>(context.getApplicationContext());
        this.liveStartupDelay = liveStartupDelay;
    }

    /**
     * Same as the two-argument constructor, but a non-null account code is passed to the static
     * VisualOnAdapter.setAccountCode first.
     */
    public VisualOnPlayer(Context context, int liveStartupDelay, String accountCode) {
        this(accountCode);
        if (context != null && contextRef == null)
            contextRef = new WeakReference<Context>(context.getApplicationContext());
        this.liveStartupDelay = liveStartupDelay;
    }

    private VisualOnPlayer(String accountCode) {
        // The account code is set before the adapter is constructed; the native player itself is
        // not created here but in initialize.
        Log.d(logTag, "[constructor] " + accountCode);
        this.created = true;
        this.initialized = false;
        this.released = false;

        if(accountCode!=null)
            VisualOnAdapter.setAccountCode(accountCode);
        this.analytics = new VisualOnAdapter();
        analyticsData = new AnalyticsData();
    }

    /**
     * Selects the lowest bitrate video track; live streams go back to automatic selection.
     */
    private void selectLowestBitrateVideo() {
        // Builds a Track for every video index, sorts them with the audio preferred languages and
        // pins the first one; which track comes first depends on Track's natural order and
        // TrackComparator. The pin stays until a chunk download finishes with at least
        // minBufferDuration buffered, and then dispatchVoEvent returns to automatic selection.
        if (player != null) {
            int videos = player.getVideoCount();
            if (videos > 0) {
                List<Track> videoTracks = new ArrayList<>();
                for (int i = 0; i < videos; i++) {
                    Track videoTrack = parseTrackProperty(player.getVideoProperty(i), i, TrackType.VIDEO);
                    if (null != videoTrack)
                        videoTracks.add(videoTrack);
                }
                videoTracks = sortTracks(videoTracks, Boolean.TRUE);
                Log.d(logTag, "[selectLowestBitrateVideo] " + videoTracks);
                if (videoTracks.size() > 0) {
                    Track lowest = videoTracks.get(0);

                    Log.d(logTag, "[selectLowestBitrateVideo] selecting video index " + lowest.id + " with bitrate " + lowest.bitrate);

                    // Track.id is the index given to getVideoProperty, so it can be passed
                    // straight to selectVideo; the choice takes effect only after commitSelection.
                    player.selectVideo(lowest.id);
                    player.commitSelection();
                }
            }
        }
        // For live streams the pin is dropped at once, so only on-demand content starts on the
        // chosen track; an exception from the live check is logged and ignored.
        try {
            if (null != player && player.isLiveStreaming()) {
                resetVideoToAuto();
            }
        } catch(Exception e) {
            Log.e(logTag,"[selectLowestBitrateVideo]" + e.getMessage());
        }
    }

    /**
     * Switches to the auto video (-1)
     */
    private void resetVideoToAuto() {
        // Index -1 selects automatic video adaptation. prepareAsync calls this before each open,
        // and the chunk-download handler calls it once enough is buffered.
        if (null != player) {
            player.selectVideo(-1);
            player.commitSelection();
            Log.d(logTag, "[resetVideoToAuto] (" + player.getCurrentSelection().getVideoIndex() + ")");
        }
    }

    /**
     * Builds one error from a native event and sends it to analytics and the DRM listener.
     * License, DRM failure, not-secure and geo-blocked events count as PlayReady errors, and
     * everything else as media player errors. For example, VO_OSMP_SRC_CB_DRM_FAIL with blank info
     * gives errorInfo '<ERRORPLAYREADY code> - VO_OSMP_SRC_CB_DRM_FAIL' and altErrorCode
     * '<ERRORPLAYREADY code>|<errorCode>'.
     */
    private static void reportError(VO_OSMP_CB_EVENT_ID eventId, int param1, Object param2, boolean isError, String info, String datasource, DrmListener listener, VisualOnAdapter analytics) {
        boolean isPlayreadyError = false;

        String errorCode = ErrorCode.fromEvent(eventId, param1, param2);
        Log.d(logTag, "[mediaPlayerOnError] eventId: " + eventId + " errorCode: " + errorCode);

        switch (eventId) {
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
                isPlayreadyError = true;
                break;
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR: {
                // For adaptive streaming errors param1 carries the sub-event; only the two license
                // sub-events are treated as PlayReady errors.
                VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT evt = VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(param1);
                switch (evt) {
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DRMLICENSEERROR:
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_VOLIBLICENSEERROR:
                        isPlayreadyError = true;
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }

        PlayerError playerError = isPlayreadyError ? PlayerError.ERRORPLAYREADY : PlayerError.ERRORMEDIAPLAYER;

        String errorInfo = playerError.code + " - " + eventId.name();
        // Info is appended only when it is not blank and not already part of the message, so
        // passing the event's own name adds nothing.
        if (info != null && !info.trim().isEmpty() && !errorInfo.contains(info))
            errorInfo += " - " + info;
        String altErrorCode = playerError.code + "|" + errorCode;

        // Analytics only hears about the events listed here; failures of VO_OSMP_CB_PLAY_COMPLETE
        // and VO_OSMP_AD_CB_CONTENT_END, which dispatchVoEvent also routes here, go to the
        // listener alone.
        switch (eventId) {
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
            case VO_OSMP_CB_AUDIO_RENDER_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
            case VO_OSMP_SRC_CB_CONNECTION_LOSS:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING:
            case VO_OSMP_SRC_CB_RTSP_ERROR:
            case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
            case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL:
                if (null != analytics) {
                    analytics.a(errorInfo, altErrorCode, errorInfo);
                }
                break;
            default:
                break;
        }
        // The listener is notified for every event, whether or not analytics was, with isError
        // passed through unchanged.
        notifyError(playerError, errorCode, datasource, isError, errorInfo, listener);
    }

    private static void notifyError(PlayerError playerError, String errorCode, String dataSource, boolean isError, String errorInfo, DrmListener listener) {
        // Does nothing when no listener is available, as happens when the weak reference was never
        // set or its listener has been collected.
        if (listener != null) {
            listener.onError(playerError, errorCode, dataSource, isError, errorInfo);
        }
    }

    /**
     * Handles one native event for the given player. The first switch feeds playback-state events
     * to analytics, and the second updates vop's state and listeners. The return value is
     * VO_OSMP_ERR_NONE except for play-complete, content-end and open-finished events, where it is
     * the code decoded from param1.
     */
    public static VO_OSMP_RETURN_CODE dispatchVoEvent(VO_OSMP_CB_EVENT_ID event, int param1, int param2, Object param3, String datasource, DrmListener listener, VisualOnAdapter analytics, Context context, VisualOnPlayer vop) {
        Log.d(logTag, "[onVoEvent] eventId=" + event.name() + "[" + param1 + ", " + param2 + ", " + param3 + "]");

        VO_OSMP_RETURN_CODE retcode = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

        // Playback state events are forwarded to analytics first
        switch (event) {
            case VO_OSMP_CB_SEEK_COMPLETE:
            case VO_OSMP_CB_VIDEO_RENDER_START:
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
            case VO_OSMP_CB_PLAY_COMPLETE:
            case VO_OSMP_CB_VIDEO_START_BUFFER:
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
            case VO_OSMP_CB_AUDIO_START_BUFFER:
            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                if (null != analytics) {
                    analytics.onPlayerEvent(event, param1, param2);
                }
                break;
            default:
                break;
        }

        switch (event) {
            case VO_OSMP_CB_PLAY_COMPLETE:
            case VO_OSMP_AD_CB_CONTENT_END:
                Log.d(logTag, "VO Event : " + event.name());
                // For these events param1 carries a return code; anything other than
                // VO_OSMP_ERR_NONE is reported as a fatal error named after the code and event,
                // and a clean finish tells the DRM listener that playback stopped.
                retcode = VO_OSMP_RETURN_CODE.valueOf(param1);
                if (retcode != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                    reportError(event, param1, param3, true, retcode.name() + " on " + event.name(), datasource, listener, analytics);
                } else {
                    if (vop.eventListener.get() != null) {
                        vop.eventListener.get().onStopped();
                    }
                }
                break;

            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                Log.d(logTag, "VO Event : " + event.name());
                // Example: video starts buffering, then audio; when video stops nothing is sent
                // because audio is still buffering, and the end is reported when audio stops.
                vop.audioBuffering = false;
                if (!vop.videoBuffering) {
                    vop.notifyBufferingEnded();
                }
                break;
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
                Log.d(logTag, "VO Event : " + event.name());
                vop.videoBuffering = false;
                if (!vop.audioBuffering) {
                    vop.notifyBufferingEnded();
                }
                break;
            case VO_OSMP_CB_VIDEO_START_BUFFER:
                Log.d(logTag, "VO Event : " + event.name());
                // Only the first of two overlapping buffering starts notifies the listener and
                // resets this type's retry counter. If getNetworkState returns -1 at that point, a
                // non-fatal network error is also reported, with NO_ACTIVE_NETWORK as the code's
                // parameter.
                vop.videoBuffering = true;
                if (!vop.audioBuffering) {
                    vop.notifyBufferingStarted();
                    vop.setVideoChunkAttempts(0);
                    if (NetworkUtils.getNetworkState(context) == -1) {
                        String errorCode = ErrorCode.fromEvent(event, ErrorCode.NO_ACTIVE_NETWORK.value, null);
                        reportNetworkError(errorCode, false, event.name(), datasource, listener, analytics);
                    }
                }
                break;
            case VO_OSMP_CB_AUDIO_START_BUFFER:
                Log.d(logTag, "VO Event : " + event.name());
                // Mirror of the video case with the two flags swapped; it resets the audio counter
                // instead.
                vop.audioBuffering = true;

                if (!vop.videoBuffering) {
                    vop.notifyBufferingStarted();
                    vop.setAudioChunkAttempts(0);
                    if (NetworkUtils.getNetworkState(context) == -1) {
                        String errorCode = ErrorCode.fromEvent(event, ErrorCode.NO_ACTIVE_NETWORK.value, null);
                        reportNetworkError(errorCode, false, event.name(), datasource, listener, analytics);
                    }
                }
                break;

            case VO_OSMP_CB_SEEK_COMPLETE:
                Log.d(logTag, "VO Event : " + event.name());
                // The playback listener gets seek completion here; analytics already received this
                // event in the first switch.
                if(vop.playerListener.get() != null) {
                    vop.playerListener.get().onSeekComplete();
                }
                break;

            case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
            {
                String message = "VO Event VO_OSMP_CB_VIDEO_SIZE_CHANGED " + param1 + "x" + param2;
                Log.d(logTag, message);
                message = "[onVideoDimensionsChanged] " + param1 + "x" + param2;
                Log.d(logTag, message);
                // param1 and param2 carry the new width and height.
                vop.videoWidth = param1;
                vop.videoHeight = param2;
            }
            break;

            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
                Log.d(logTag, "VO ERROR Event : " + event.name());
                // The first unsupported codec event does not report an error. It forces software
                // audio and video decoders and reopens the source through prepareAsync(). The flag is
                // never cleared in this class, so a second such event on this object is reported.
                if (!vop.softwareDecoderForced) {
                    vop.softwareDecoderForced = true;
                    vop.prepareAsync();
                    break;
                }
                // A second unsupported-codec event on this object is reported as fatal; a param1
                // of 0 is labelled AUDIO and any other value VIDEO.
                String audioDecoderAltError = (param1 == 0) ? "AUDIO" : "VIDEO";
                reportError(event, param1, param3, true, String.valueOf(audioDecoderAltError), datasource, listener, analytics);
                break;

            // Deblock notifications and program changes need no handling and are not logged as
            // unmanaged.
            case VO_OSMP_CB_DEBLOCK:
                break;

            // These errors are reported as fatal with no extra info; the error code string comes
            // from ErrorCode.fromEvent.
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_CB_AUDIO_RENDER_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
            case VO_OSMP_SRC_CB_CONNECTION_LOSS:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_SRC_CB_RTSP_ERROR:
            case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
                reportError(event, param1, param3, true, "", datasource, listener, analytics);
                break;

            case VO_OSMP_SRC_CB_BA_HAPPENED:
                Log.d(logTag, "VO Event : " + event.name() + " param1[" + param1 + "]");
                // Here param1 carries the new bitrate, whereas the adaptive streaming
                // bitrate-change info below carries it in param2.
                vop.onBitrateChanged(param1);
                break;

            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO: {
                // param1 selects the info sub-event; only bitrate changes, chunk results and
                // live-seekable notices are acted on.
                VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT evt = VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.valueOf(param1);
                switch (evt) {
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE: {
                        String message = "VO Event " + evt.name() + " " + param2;
                        Log.d(logTag, message);
                        vop.onBitrateChanged(param2);
                    }
                    break;
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_BEGINDOWNLOAD:
                        // Begin-download is only logged. The start time is divided by the chunk's
                        // time scale, so a start of 900000 with a scale of 90000 logs 10 seconds;
                        // the URL message is cut to at most 200 characters.
                        if (param3 instanceof VOOSMPChunkInfo) {
                            VOOSMPChunkInfo chunkInfo = (VOOSMPChunkInfo) param3;
                            long seconds = chunkInfo.getStartTime() / chunkInfo.getTimeScale();
                            String message = "VO Event " + evt.name() + "("
                                    + seconds + ")-"
                                    + (chunkInfo.getType() == 0 ? "audio"
                                    : "video");
                            Log.d(logTag, message);
                            message = "VO Event " + evt.name() + " ("
                                    + chunkInfo.getURL() + ")";
                            Log.d(logTag, message.substring(0, Math.min(200,
                                    message.length() - 1)));
                        }
                        break;
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK: {
                        // trackSel defaults to 1, so a result without chunk info resets the video
                        // counter.
                        int trackSel = 1;
                        if (param3 instanceof VOOSMPChunkInfo) {
                            VOOSMPChunkInfo chunkInfo = (VOOSMPChunkInfo) param3;
                            long seconds = chunkInfo.getStartTime() / chunkInfo.getTimeScale();
                            long millis = chunkInfo.getStartTime();
                            // This log treats the raw start time as milliseconds, while the
                            // message after it divides the same value by the time scale.
                            Log.d(logTag, "Chunk-StartTime seconds=" + (millis / 1000L) + " (" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millis)) + ")");
                            trackSel = chunkInfo.getType();
                            String message = "VO Event " + evt.name() + "("
                                    + seconds + ")-"
                                    + (chunkInfo.getType() == 0 ? "audio"
                                    : "video");
                            Log.d(logTag, message);
                            String url = chunkInfo.getURL();
                            if (url != null) {
                                Log.d(logTag, "VO Event " + evt.name() + " ("
                                        + url.substring(0, Math.min(50, url.length() - 1)) + ")");
                            }
                        }
                        try {
                            if (null != vop.player) {
                                int vidIdx = vop.player.getCurrentSelection().getVideoIndex();
                                int remainingBuffer = vop.player.getValidBufferDuration();
                                int lastPlay = vop.player.getPlayingAsset().getVideoIndex();
                                Log.d(logTag, "[mediaPlayerOnChunkDownloadOk] Selected Video index=" + vidIdx + " bufferDuration=" + remainingBuffer + " Playing Video index=" + lastPlay);
                                // A vidIdx other than -1 means a specific video track is pinned,
                                // as selectLowestBitrateVideo does after opening. Once the valid
                                // buffer reaches minBufferDuration the pin is dropped: with the
                                // default 20000, a pinned index 0 and a buffer of 21000, the
                                // player goes back to auto. Failures in these queries are only
                                // logged.
                                if (vidIdx != -1 && remainingBuffer >= vop.minBufferDuration) {
                                    vop.resetVideoToAuto();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(logTag, "[mediaPlayerOnChunkDownloadOk]" + e.getMessage());
                        }
                        // A chunk type of 0 is audio, so only the audio counter is reset; any
                        // other type resets the video counter.
                        if (trackSel == 0) {
                            vop.setAudioChunkAttempts(0);
                            break;
                        }
                        vop.setVideoChunkAttempts(0);
                    }
                    break;
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE:
                        if(vop.playerListener.get() != null)
                        {
                            vop.playerListener.get().onLiveSeekable();
                        }
                        break;
                    default:
                        break;
                }
                break;
            }

            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR: {
                Log.d(logTag, "VO STREAMING ERROR Event : " + event.name() + " | param1:" + param1 + " | param2:" + param2 + " | obj:" + param3);

                // Three outcomes: when getNetworkState returns -1, a fatal network error is sent;
                // a download failure resets both retry counters and is fatal; any other streaming
                // error is reported as non-fatal with the sub-event name as info.
                VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT evt = VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(param1);

                if (NetworkUtils.getNetworkState(context) == -1) {
                    String errorCode = ErrorCode.fromEvent(event, param1, param3);
                    reportNetworkError(errorCode, true, event.name(), datasource, listener, analytics);
                } else if (evt == VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL) {
                    vop.setVideoChunkAttempts(0);
                    vop.setAudioChunkAttempts(0);
                    reportError(event, param1, param3, true, evt.name(), datasource, listener, analytics);
                }
                else {
                    reportError(event, param1, param3, false, evt.name(), datasource, listener, analytics);
                }
                break;
            }

            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING:
            {
                // param1 is the warning sub-event and param3 may carry chunk info; without it the
                // warning counts against video and the URL in the message is null.
                Log.d(logTag, "VO Event " + VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING + " param1=" + VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1).name() + " " + param2);
                String url = null;
                int chunkType = 1; //video by default.
                if (param3 instanceof VOOSMPChunkInfo) {
                    VOOSMPChunkInfo chunkWarningInfo = (VOOSMPChunkInfo) param3;
                    Log.d(logTag, "Chunk info error code: " + chunkWarningInfo.getErrorCode() + " | type: " + chunkWarningInfo.getType());
                    chunkType = chunkWarningInfo.getType();
                    url = chunkWarningInfo.getURL();
                }
                // Other warning kinds are only logged and do not touch the counters.
                if (VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1) != VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR
                        && VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1) != VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_PLAYLIST_DOWNLOADERROR) {
                    break;
                }
                // Too many failed chunk or playlist downloads are reported as a fatal error
                int audioAttempts = vop.audioChunkAttempts;
                int videoAttempts = vop.videoChunkAttempts;
                Log.d(logTag, "Chunk's attempts to download increased to: video=" + videoAttempts + " audio=" + audioAttempts);
                if (chunkType == 0) {
                    vop.setAudioChunkAttempts(audioAttempts + 1);
                } else {
                    vop.setVideoChunkAttempts(videoAttempts + 1);
                }
                // The check uses counts read before this warning's increment and looks at both
                // types. After 15 video warnings without a reset the stored video count is 15, so
                // the next warning of either type reports; likewise the next one after 10 audio
                // warnings. Both counters then go back to 0.
                if (videoAttempts >= 15 || audioAttempts >= 10) {
                    String message = VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING.name()
                            + "."
                            + VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1).name()
                            + ": Too many warnings for chunk downloads: video_attemps= "
                            + videoAttempts
                            + ", audio_attemps= "
                            + audioAttempts
                            + ", url="
                            + url;
                    reportError(event, param1, param3, true, message, datasource, listener, analytics);
                    vop.setVideoChunkAttempts(0);
                    vop.setAudioChunkAttempts(0);
                }
                break;
            }

            case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD:
                break;

            case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL: {
                // Failure details come from either of two object types that may arrive in param3;
                // with neither, a fixed not-available text is used.
                String msg = "VO HTTP ERROR Event : " + event.name() + " | param1:" + param1 + " | param2:" + param2 + " | obj:" + param3;
                Log.d(logTag, msg);
                String mssg = " Download Failure info not available";
                if (param3 instanceof VOOSMPHTTPDownloadFailure) {
                    VOOSMPHTTPDownloadFailure failureInfo = (VOOSMPHTTPDownloadFailure) param3;
                    msg = "Failure: " + failureInfo.getResponse() + " | " + failureInfo.getReason() + " | " + failureInfo.getURL();
                    Log.d(logTag, msg);
                    mssg = failureInfo.getReason() + ": url=" + failureInfo.getURL();
                } else if (param3 instanceof voOSIOFailedDesc) {
                    voOSIOFailedDesc ioFailureInfo = (voOSIOFailedDesc) param3;
                    msg = "Failure: " + ioFailureInfo.getResponse() + " | " + ioFailureInfo.getReason() + " | " + ioFailureInfo.getURL();
                    Log.d(logTag, msg);
                    mssg = ioFailureInfo.getReason() + ": url=" + ioFailureInfo.getURL();
                }

                // HTTP download failures are reported as non-fatal in both branches: as network
                // errors, with the event name prefixed, when getNetworkState returns -1, and
                // otherwise as media errors carrying the reason and URL.
                if (NetworkUtils.getNetworkState(context) == -1) {
                    String errorCode = ErrorCode.fromEvent(event, param1, param3);
                    reportNetworkError(errorCode, false, event.name() + " - " + mssg, datasource, listener, analytics);
                } else {
                    reportError(event, param1, param3, false, mssg, datasource, listener, analytics);
                }
                break;
            }

            case VO_OSMP_CB_VIDEO_RENDER_START:
                // The playback listener hears render start first; then the video index actually
                // playing is parsed and its bitrate is given to analytics, both as the bitrate and
                // as the rendition override. Any exception here is only logged.
                if(vop.playerListener.get() != null) {
                    vop.playerListener.get().onRenderStart();
                }
                try {
                    if(null != vop.player && null != vop.analytics){
                        int lastPlay = vop.player.getPlayingAsset().getVideoIndex();
                        Track vidTrack = parseTrackProperty(vop.player.getVideoProperty(lastPlay),lastPlay, TrackType.VIDEO);
                        Log.d(logTag, "[updateYouboraBitrateAndRendition] index="+lastPlay+" track="+vidTrack);
                        if(null != vidTrack){
                            vop.analytics.setBitrate(vidTrack.bitrate);
                            VisualOnAdapter adapter = vop.analytics;
                            int rendition = vidTrack.bitrate;
                            Log.d(logTag, "[setRendition] " + rendition);
                            adapter.renditionOverride = rendition;
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "[mediaPlayerOnRenderStart]" + e.getMessage());
                }
                break;

            case VO_OSMP_SRC_CB_OPEN_FINISHED: {
                Log.d(logTag, "VO Event : " + event.name());
                // On a successful open, both buffering flags are cleared before anything else.
                // onSourcePrepared is only sent while the player is not released, and then a starting
                // video track is pinned. A failed open is reported as fatal with the return code's
                // name.
                retcode = VO_OSMP_RETURN_CODE.valueOf(param1);
                if (retcode == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                    vop.audioBuffering = false;
                    vop.videoBuffering = false;
                    Log.d(logTag, "[mediaPlayerOnPrepared] released?" + vop.released);
                    if (vop.eventListener.get() != null && !vop.released) {
                        vop.eventListener.get().onSourcePrepared();
                    }
                    if (null != vop.player) {
                        vop.selectLowestBitrateVideo();
                    }
                }
                else
                {
                    reportError(event, param1, param3, true, retcode.name(), datasource, listener, analytics);
                }
                break;
            }

            case VO_OSMP_SRC_CB_PROGRAM_CHANGED:
                break;

            default:
                // Every other event is only logged and returns VO_OSMP_ERR_NONE.
                Log.d(logTag, "VO unmanaged Event : " + event.name() + "[" + param1 + "] [" + param2 + "]");
                break;
        }

        return retcode;
    }

    /**
     * Creates/initializes a drm player object, returns TRUE if initialization was ok, otherwise
     * it will return false.
     */
    @Override
    public final boolean initialize(Context context, String customData, String licenseUrl, PlaybackType streamType, DrmInfo youboraData) {
        // Can run more than once: the first call after construction or release creates and
        // configures the native player, and native init is attempted on each call until it
        // succeeds. Every call refreshes the stored custom data, license URL, stream type and
        // DrmInfo, which initYoubora reads on each prepareAsync.
        Log.d(logTag, "[init] type="+streamType+" youboradata="+youboraData);
        this.customData = customData;
        this.licenseUrl = licenseUrl;
        this.streamType = streamType;
        this.youboraData = youboraData;

        // extraData follows the latest DrmInfo and is cleared when none is given.
        if(youboraData != null)
        {
            analyticsData.extraData = youboraData.extraData;
        }
        else
            analyticsData.extraData = null;

        // The player is created and configured only once. Calling this again only updates the
        // stored data, until release clears the player.
        if (null == player) {
            Custodian.setLogLevel(LogLevel.NONE);
            com.b.a.c.e.e.f();
            player = Custodian.createCustodianPlayerInstance();
            Log.d(logTag, "[init] created the VODXPlayer object..."+player);
            // The forwarder is registered before any source is opened, so callbacks from the first
            // prepareAsync already have a listener.
            eventDelegate = new VoEventForwarder(this);
            player.setOnEventListener(eventDelegate);
            created = true;
            released = false;
            player.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
            CustodianPlayer sc = player;
            // A device without the DRM module throws here; the failure is logged and setup
            // continues without the PlayReady preference.
            try {
                List<DRMTechnology> techs = Arrays.asList(new DRMTechnology[]{DRMTechnology.PLAYREADY});
                Log.d(logTag, "Actual DRM Technologies: " + sc.setDRMTechnologyPreference(techs));
            } catch (Exception e) {
                Log.e(logTag, "The device seems not have Drm module " + e.getMessage());

            }
            // Null or blank custom data is reported as a non-fatal system error with
            // CUSTOM_DATA_NOT_VALID, but setup goes on and the value is still put into the
            // entitlement options. The listener is only reached if setDrmListener ran before this
            // call.
            if(null == this.customData || "".equals(this.customData.trim()))
            {
                String altErrorCode = String.valueOf(ErrorCode.CUSTOM_DATA_NOT_VALID);
                PlayerError playerError = PlayerError.ERRORSYSTEM;
                DrmListener drmListener = eventListener != null?eventListener.get():null;
                notifyError(playerError, altErrorCode, dataSource, false, "custom_data=" + this.customData, drmListener);
            }
            // The options are handed to the player before the license URL is added to the same
            // object.
            EntitlementOptions ops = new EntitlementOptions();
            ops.setPlayReadyCustomData(this.customData);
            sc.setEntitlementOptions(ops);
            /** Listener for acquiring rights. */
            sc.setNotificationDelegate(new AcquireRightsListener(playerListener));
            /** Listener for entitlement events and handoffs. */
            PlayReadyHandoff listener = new PlayReadyHandoff(playerListener,eventListener,new WeakReference<AnalyticsData>(analyticsData));
            // Both delegates receive the listener references held at this moment; a listener set
            // later through setEventListener or setDrmListener makes a new reference these
            // delegates do not see.
            sc.addEntitlementHandoffDelegate(listener);
            if (null != this.licenseUrl && !"".equals(this.licenseUrl.trim())) {
                ops.setPlayReadyLicenseAcquisitionURL(this.licenseUrl);
            }
            Log.d(logTag, "VisualOn SDK Version = "
                    + player.getVersion(VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK)
                    + " OSMP Version=3.28.3_B107655-release");
            Log.d(logTag, "Custodian Version = " + Custodian.getVersionString());
            // Subtitle styling is applied once at creation and again whenever a subtitle path or
            // track changes.
            configureSubtitleDisplay();
        }

        // Native init runs only once per player. It needs a context, and without one this returns
        // false. After release it runs again for the new player.
        if (!initialized && null != this.player && null != context) {
            // DRM configuration files live under the app's files directory: for a files directory
            // F, the white list is F/.vodrm/device.xml and the capability file is
            // F/.vodrm/Android-cap.xml. libPath is only logged; the library path handed to the
            // player comes from ApkUtils.getNativeLibraryPath.
            String configPath = context.getFilesDir().getAbsolutePath();
            String libPath = context.getFilesDir().getParent() + "/lib/";
            String dllpath = configPath + "/.vodrm/";
            String deviceFileName = "device.xml";
            String deviceCapabilitiesFileName = "Android-cap.xml";
            String deviceFilePath = dllpath + deviceFileName;
            String deviceCapabilitiesFilePath = dllpath + deviceCapabilitiesFileName;

            VOOSMPInitParam initParam = new VOOSMPInitParam();

            Log.d(logTag, "[init] Our apk path: " + libPath);
            String apkPath = ApkUtils.getNativeLibraryPath(context);
            Log.d(logTag, "[init] computed apk path: " + apkPath);
            initParam.setLibraryPath(apkPath);

            initParam.setContext(context);
            Log.d(logTag,"[init] pre init with apkPath " + apkPath + "("+libPath+")");
            // Native init uses the VOME2 engine; the device files, the redirect setting and the
            // decoder license are applied only when it succeeds.
            final VO_OSMP_RETURN_CODE ret = player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, initParam);
            Log.d(logTag, "[init] post init " + ret);
            if (ret == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE && this.player != null) {
                this.player.setSmoothBAWhiteListFile(deviceFilePath);
                this.player.setDeviceCapabilityByFile(deviceCapabilitiesFilePath);
                // This JSON configuration turns on following HTTP 302 redirects.
                this.player.addConfiguration("{\"http302redirect\":\"true\"}");
                try {
                    // The license bytes come from a packaged asset; if the asset cannot be read,
                    // the error is logged and init still counts as successful.
                    byte[] licenseContent = ApkUtils.readAsset(context, "voDRM/voVidDec.dat");
                    this.player.setLicenseContent(licenseContent);
                } catch (Exception e) {
                    Log.e(logTag, "[init]  Error loading license file content on voDRM/voVidDec.dat -> "
                            + e.getMessage());
                }
                // A surface given to setDisplay before native init is attached here, with -1 for
                // both sizes instead of the display metrics.
                if (null != this.surfaceRef && null != this.surfaceRef.get()) {
                    this.player.setView(this.surfaceRef.get());
                    this.player.setViewSize(-1,-1);

                }
                initialized = true;
            } else {
                Log.d(logTag, "[init] error setting up the DRM config... " + ret);
                // Failure leaves initialized false, so the next initialize call with a context
                // retries native init on the same player.
                initialized = false;
            }
        }
        // False when no context was given before init first succeeded, or when native init failed;
        // true once init has succeeded, even on a later call without a context.
        return initialized;
    }

    /**
     * Configure subtitle display settings with consistent styling
     */
    private void configureSubtitleDisplay() {
        // The bounding box, bottom-centre gravity and font scale of 100 are set together, so each
        // call restores the same layout after subtitle changes.
        if (player != null) {
            player.setSubtitleBoundingBox(75, 5, 95, 95);

            player.setSubtitleGravity(VO_OSMP_HORIZONTAL.VO_OSMP_CENTER, VO_OSMP_VERTICAL.VO_OSMP_BOTTOM);

            player.setSubtitleFontSizeScale(100);
        }
    }

    /**
     * Reports lost connectivity as NETWORK_ERROR. The analytics message starts with the enum's
     * string form rather than its code: info 'VO_OSMP_CB_VIDEO_START_BUFFER' gives
     * '<NETWORK_ERROR>-NO_ACTIVE_NETWORK - VO_OSMP_CB_VIDEO_START_BUFFER', while the listener
     * receives only the raw info.
     */
    private static void reportNetworkError(String errorCode, boolean isError, String info, String datasource, DrmListener listener, VisualOnAdapter analytics) {
        PlayerError playerError = PlayerError.NETWORK_ERROR;
        if (null != analytics) {
            String errorInfo = playerError + "-" + ErrorCode.NO_ACTIVE_NETWORK.name();
            if (info != null && !info.trim().isEmpty() && !errorInfo.contains(info))
                errorInfo += " - " + info;
            String altErrorCode = playerError.code + "|" + errorCode;
            analytics.a(errorInfo, altErrorCode, errorInfo);
        }
        if (listener != null) {
            listener.onError(playerError, errorCode, datasource, isError, info);
        }
    }

    @Override
    public final void setDataSource(String dataSource, PlaybackType type, long initialBuffering, long maxBuffering, long playbackBuffering) {
        // The source URL is stored even without a player, but the buffering values are applied
        // only when initialize has already created one. Zero or negative values leave the player's
        // setting alone, and the values are narrowed to int.
        Log.d(logTag,"[setDataSource] datasource="+dataSource+ ", type="+type+", initial="+initialBuffering+", max="+maxBuffering+", playback="+playbackBuffering);
        this.dataSource = dataSource;
        if (this.player != null) {
            if (initialBuffering > 0) {
                player.setInitialBufferingTime(Long.valueOf(initialBuffering)
                        .intValue());
            }

            if (maxBuffering > 0) {
                // minBufferDuration, the buffer needed before a pinned video track is released,
                // becomes half of maxBuffering when that is 20000 or less: 16000 gives 8000 and
                // 20000 gives 10000, while 30000 leaves it at its previous value, 20000 by
                // default.
                if (20000L >= maxBuffering)
                    minBufferDuration = Math.min(20000L,
                            maxBuffering / 2);

                player.setMaxBufferingTime(Long.valueOf(maxBuffering).intValue());
            }

            if (playbackBuffering > 0) {
                this.player.setPlaybackBufferingTime(Long.valueOf(
                        playbackBuffering).intValue());
            }

        }
    }

    @Override
    public final void prepareAsync() {
        // Listeners hear onPreparing before anything else, even when the open later fails.
        notifyPreparing();

        try {
            VO_OSMP_SRC_FORMAT format = VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
            VO_OSMP_SRC_FLAG flag = VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
            VOOSMPOpenParam param = new VOOSMPOpenParam();
            VO_OSMP_RETURN_CODE retcode;
            int decoderType;
            // Closing first lets the same player be reopened after a codec retry or for a new data
            // source; an exception from close is ignored.
            try {
                player.close();
            } catch (Exception ignore) {
            }
            // Hardware decoding with automatic selection is the default; after an
            // unsupported-codec event both decoders are forced to software, and their type flags
            // are OR-ed into one value.
            if (!softwareDecoderForced) {
                decoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue();
                param.setDecoderType(decoderType);
                Log.d(logTag, "Player set decoderType: "
                        + VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED);
            } else {
                VO_OSMP_DECODER_TYPE videoDecoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW;
                VO_OSMP_DECODER_TYPE audioDecoderType = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW;
                decoderType = videoDecoderType.getValue() | audioDecoderType.getValue();
                param.setDecoderType(decoderType);
                Log.d(logTag, "Player set videoDecoderType: "
                        + videoDecoderType + ", set audioDecoderType: "
                        + audioDecoderType);
            }

            // Dropping any pinned video index before opening keeps a pin from the previous source
            // from applying to this one.
            resetVideoToAuto();
            Log.d(logTag, "[prepareAsync] open " + dataSource + " decoderType=" + param.getDecoderType());
            // The open is asynchronous; its final result arrives later as
            // VO_OSMP_SRC_CB_OPEN_FINISHED, which dispatchVoEvent handles.
            retcode = this.player.open(dataSource, flag, format, param);
            Log.d(logTag, "[prepareAsync] opened with code " + retcode);

            // The analytics session starts after every open call, even when the open itself
            // returned an error.
            initYoubora();

            if (retcode != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                // A synchronous open failure is reported as a fatal VO_OSMP_CB_ERROR, with the
                // return code's value as param1.
                reportPlayerError(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, retcode.getValue(), "Error opening player: " + VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR.name());

            }
            else
            {
                Log.d(logTag, "[prepareAsync] getContentInfo for " + dataSource);
                // On success the content's rights information is read only for logging.
                ContentInfo info = this.player.getContentInfo();
                Log.d(logTag, "[prepareAsync] licenseServerUrl=" + info.mLicenseAcquisitionURL + " ,expiration=" + info.mRightsEndTime + " ,expireAfterFirstUse=" + info.mRightsExpireAfterFirstUse + " ,status=" + info.mRightsStatus);
            }
        } catch (Exception e) {
            // Any exception, including the one thrown when no player exists, becomes a fatal
            // system error with the PREPARE code.
            notifyError(PlayerError.ERRORSYSTEM, String.valueOf(ErrorCode.PREPARE), dataSource, true, e.getMessage(), eventListener != null?eventListener.get():null);
        }
    }

    @Override
    public final void play() {
        if (this.player != null) {
            this.player.start();
        }
        if(contextRef != null)
        {
            contextRef.get();
        }
    }

    @Override
    public final void pause() {
        // The player is paused only when it reports it can be; analytics is notified either way,
        // even without a player.
        if(null != player && player.canBePaused()) {
            player.pause();
        }
        if(null != analytics){
            analytics.e(); // pause
        }
    }

    @Override
    public final void resume() {
        // Resuming goes through start(), the same call play uses; analytics is notified whether or
        // not a player exists.
        if (null != player) {
            this.player.start();
        }
        if(null != analytics){
            analytics.f(); // resume
        }
    }

    @Override
    public final long seekTo(long positionMillis) {
        if (this.player != null) {
            // Returns the value reported by setPosition, or -1 without a player; analytics is told
            // about the seek after it is issued.
            long sought = this.player.setPosition(positionMillis);
            Log.d(logTag,"[seekTo] positionMillis="+positionMillis+" result="+sought);
            if(null != analytics)
            {
                analytics.j(); // seek
            }
            return sought;
        }
        return -1;
    }

    @Override
    public final boolean isPlaying() {
        // Both status checks return false when there is no player.
        return this.player != null && this.player.getPlayerStatus() == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
    }

    @Override
    public final boolean isPaused() {
        return this.player != null && this.player.getPlayerStatus() == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
    }

    @Override
    public final void stopAndClose() {
        // The source is stopped and closed, but the player object is kept so it can be reopened
        // with prepareAsync().
        if (this.player != null) {
            this.player.stop();
            this.player.close();
            // Analytics is only notified when a player was present.
            if(analytics != null){
                this.analytics.b(); // end of view
            }
        }

    }

    @Override
    public final void release() {
        // Release runs only once. The released flag makes later calls do nothing, and initialize
        // creates a fresh player afterwards.
        if (!released) {
            if (this.player != null) {
                this.player.destroy();
                this.player = null;
                Log.d(logTag,"[release] releasing..."+player);
            }
            // Clearing initialized and created, together with the null player, makes the next
            // initialize build and init a new native player, and that call sets released back to
            // false.
            this.initialized = false;
            this.created = false;
            this.released = true;
        }
    }

    @Override
    public final boolean isReleased() {
        return released;
    }

    @Override
    public final int getSubtitleCountValue() {
        // Reports 0 subtitle tracks without a player.
        if (this.player != null) {
            return this.player.getSubtitleCount();
        }
        return 0;
    }

    @Override
    public final void onSurfaceChanged( int width, int height) {
        // The new size is only logged; the player is just told that the surface change has
        // finished.
        Log.d(logTag,"[surfaceChanged] "+width+"x"+height);
        if(this.player != null)
        {
            this.player.setSurfaceChangeFinished();
        }
    }

    @Override
    public final void setDisplay( SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        Log.d(logTag,"[setDisplay] "+surfaceView+" "+surfaceHolder);

        // Keeps the screen on while this holder's surface is shown.
        if(surfaceHolder !=null){
            surfaceHolder.setKeepScreenOn(true);
        }
        if(surfaceView != null) {
            // The surface is kept weakly so that initialize and resumeFromBackground can attach it
            // later.
            this.surfaceRef = new WeakReference<SurfaceView>(surfaceView);
            // Without a player or context the surface is only stored. Otherwise it is attached and
            // sized to the default display's full pixel size; any exception is logged and the
            // stored surface stays.
            if (this.player != null && contextRef != null) {
                try {
                    this.player.setView(surfaceView);
                    if(contextRef.get() != null){
                        DisplayMetrics dm = new DisplayMetrics();
                        WindowManager wm = (WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE);
                        wm.getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;
                        Log.d(logTag,"[setViewSize]: Media Player ("+width+","+height+")");
                        if(null != this.player) {
                            this.player.setViewSize(width, height);
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "[setDisplay] exception setting view to " + surfaceView);
                }
            }
        }
    }

    @Override
    public final void setDrmListener( DrmListener listener) {
        // Each call makes a new weak reference; a null listener yields a reference whose get()
        // returns null.
        this.eventListener = new WeakReference<DrmListener>(listener);
    }

    @Override
    public final void setEventListener(PlayerEventListener listener) {
        // Replaces the reference read by dispatchVoEvent and by the buffering and bitrate
        // notifiers; the delegates built in initialize keep the earlier reference.
        this.playerListener = new WeakReference<PlayerEventListener>(listener);
    }

    @Override
    public final void setPreferredAudioLanguages(String language) {
        // Stored as given; getPreferredLanguages splits it on '|' and ',' the next time audio
        // tracks are listed.
        this.preferredAudioLanguages = language;
    }

    @Override
    public final void setPreferredSubtitleLanguages(String languages) {
        this.preferredSubtitleLanguages = languages;
    }

    @Override
    public final void selectPreferredAudioTrack() {
        // Takes the first audio track after preference sorting and makes its language the default
        // before selecting it. player is non-null whenever the list is non-empty, because
        // getAudioTracks returns null without a player.
        List<Track> tracks = getAudioTracks();
        if(tracks!=null && tracks.size()>0)
        {
            player.setDefaultAudioLanguage(tracks.get(0).language);
            selectAudioTrack(tracks.get(0).id);
        }
    }

    @Override
    public final void selectAudioTrack(int index) {
        if (this.player != null) {
            // The selection only takes effect after commitSelection.
            this.player.selectAudio(index);
            this.player.commitSelection();
        }
    }

    @Override
    public final void setSubtitlePath(String source) {
        if (this.player != null) {
            this.player.enableSubtitle(true);
            this.player.setSubtitlePath(source);

            // Reapply configuration after changing subtitle path
            configureSubtitleDisplay();
        }
    }

    @Override
    public final void selectSubtitleTrack(int index) {
        // Subtitles are enabled before selecting, and the styling is reapplied after the commit;
        // the select call's return code is only logged.
        Log.d(logTag,"[selectSubtitleTrack] "+index);
        if (this.player != null) {
            this.player.enableSubtitle(true);
            VO_OSMP_RETURN_CODE retcode1 = this.player.selectSubtitle(index);
            Log.d(logTag,"[selectSubtitleTrack] retcode1 = "+retcode1);
            this.player.commitSelection();
            Log.d(logTag,"[selectSubtitleTrack] retcode2 = "+retcode1);
            configureSubtitleDisplay();
        }
    }

    @Override
    public final void disableSubtitles(int index) {
        // The index is only logged; disabling applies to subtitles as a whole.
        Log.d(logTag,"[deselectSubtitleTrack] "+index);
        if(this.player != null) {
            this.player.enableSubtitle(false);
            this.player.commitSelection();
        }
    }

    @Override
    public final void onPause() {
        // The lifecycle hooks from here to onRelease only forward to the analytics adapter and do
        // nothing when it is null.
        if (analytics != null) {
            analytics.h(); // background
        }
    }

    @Override
    public final void pauseForBackground() {
        if (null != this.player)
        {
            // Suspends the player; resumeFromBackground resumes it with the stored surface.
            this.player.suspend(false);
        }
    }

    @Override
    public final void resumeFromBackground() {
        // The surface comes from the weak reference, so it can be null if the view was collected;
        // nothing happens if setDisplay never ran.
        if (null != this.player) {
            if (null != this.surfaceRef) {
                this.player.resume(this.surfaceRef.get());
            }
        }
    }

    @Override
    public final void onStart() {
        if (analytics != null) {
            analytics.i(); // start
        }
    }

    @Override
    public final void onStop() {
        if (analytics != null) {
            analytics.n(); // stop
        }
    }

    @Override
    public final void onRelease() {
        if (analytics != null) {
            analytics.o(); // release
        }
    }

    @Override
    public final long getCurrentPosition() {
        // Position and duration report -1 without a player, while the start position falls back to
        // 0.
        long position = player != null ? this.player.getPosition() : -1;
        Log.d(logTag,"[getCurrentPosition] position="+position);
        return position;
    }

    @Override
    public final long getStartPosition() {
        long position = player != null ? this.player.getMinPosition() : 0;
        Log.d(logTag,"[getMinPosition] "+position);
        return position;
    }

    @Override
    public final long getDuration() {
        long duration = player != null ? this.player.getDuration() : -1;
        Log.d(logTag,"[getDuration] "+duration);
        return duration;
    }

    @Override
    public final boolean isLive() {
        // Not live when no player exists.
        if (player != null) {
            return this.player.isLiveStreaming();
        }
        return false;
    }

    @Override
    public final List<Track> getAudioTracks(){
        // Returns null, not an empty list, when there is no player or no audio track. EAC3 tracks
        // are dropped by parseTrackProperty, so a non-null result can still be empty; the
        // remaining tracks are sorted by the preferred audio languages.
        if(null != player){
            int audios = player.getAudioCount();
            if(audios > 0) {
                List<Track> audioTracks = new ArrayList<Track>(audios);
                for (int i = 0; i < audios; i++) {
                    VOOSMPAssetProperty audioProperty = player.getAudioProperty(i);
                    Track track = parseTrackProperty(audioProperty, i, TrackType.AUDIO);
                    if(null != track)
                        audioTracks.add(track);
                }
                audioTracks = sortTracks(audioTracks, Boolean.TRUE);
                return audioTracks;
            }
        }
        return null;
    }

    /**
     * Turns one asset property set into a Track whose id is the player index, reading keys in the
     * order the property lists them. order is derived: a numeric suffix on the language wins, else
     * a non-zero bitrate, else the index. With id 1, language 'EN-3' and bitrate '96000 bps' give
     * language 'en', bitrate 96000 and order 3; language 'pt-BR' with the same bitrate gives 'pt'
     * and order 96000.
     */
    public static Track parseTrackProperty(VOOSMPAssetProperty trackProperty, int index, TrackType type)
    {
        Track track = new Track();
        track.type = type;
        track.id = index;
        int count = trackProperty.getPropertyCount();
        for (int atrCount = 0; atrCount < count; atrCount++) {
            String attr = trackProperty.getKey(atrCount);
            if (attr.equals("description")) {
                track.description = (String) trackProperty.getValue(atrCount);
            } else if (attr.equals("language")) {
                track.language = (String) trackProperty.getValue(atrCount);
                if(track.language!=null) {
                    // Only the part before the first hyphen is kept and lower-cased; the last
                    // hyphen-separated part is tried as a number.
                    String[] trackinfo = track.language.split("-");
                    track.language = trackinfo[0].toLowerCase();
                    if(trackinfo.length>1){
                        try {
                            index = Integer.valueOf(trackinfo[trackinfo.length-1]);
                        } catch(NumberFormatException cne){
                            // don't have numbered id
                        }
                    }
                }
            } else if (attr.equals("codec")) {
                track.codec = (String) trackProperty.getValue(atrCount);
            } else if(attr.equals(bitrateKey)){
                try {
                    // ' bps' is stripped before parsing; a value that still is not an integer
                    // gives bitrate 0, which also keeps it from becoming the order.
                    String sbitrate = String.valueOf(trackProperty.getValue(atrCount)).replace(" bps", "");
                    track.bitrate = Integer.valueOf(sbitrate);
                } catch (NumberFormatException cne){
                    // bitrate could not be parsed
                    track.bitrate = 0;
                }
                if(index == track.id && track.bitrate!=0){
                    index = track.bitrate;
                }
            }
        }
        // Audio tracks with codec EAC3, in any letter case, are discarded by returning null; every
        // caller here skips null tracks.
        if(track.type== TrackType.AUDIO  &&!(null==track.codec) && (track.codec.equalsIgnoreCase("EAC3"))){
            track = null;
        } else {
            track.order = index;
        }
        return track;
    }

    /**
     * Sorts the list in place twice: first by Track's natural order, then by TrackComparator with
     * the preferred languages. Collections.sort is stable, so tracks the comparator treats as
     * equal keep the order from the first pass.
     */
    private List<Track> sortTracks(List<Track> tracks, Boolean forAudio) {

        Collections.sort(tracks);

        ArrayList<String> preferredLanguages = getPreferredLanguages(forAudio.booleanValue());
        Collections.sort(tracks, new TrackComparator(this, preferredLanguages));
        return tracks;
    }

    @Override
    public final List<Track> getSubtitleTracks(){
        // Same as getAudioTracks, but sorted by the preferred subtitle languages; returns null
        // without a player or without subtitles.
        List<Track> subTracks;

        if(null != player){
            int subtitles = player.getSubtitleCount();
            if(subtitles > 0) {
                subTracks = new ArrayList<Track>(subtitles);
                for (int i = 0; i < subtitles; i++) {
                    VOOSMPAssetProperty subtitleProperty = player.getSubtitleProperty(i);
                    Track track = parseTrackProperty(subtitleProperty, i,  TrackType.SUBTITLE);
                    if(null != track)
                        subTracks.add(track);
                }
                subTracks = sortTracks(subTracks, Boolean.FALSE);
                return subTracks;
            }
        }
        return null;
    }

    /**
     * Splits the audio or subtitle preference on '|' and ',' alike, trimming and lower-casing each
     * part, so 'EN | es,Fr' gives [en, es, fr]. An unset preference yields an empty list.
     */
    private ArrayList<String> getPreferredLanguages(boolean forAudio){
        ArrayList<String> languages = new ArrayList<String>();

        if(forAudio && preferredAudioLanguages != null){
            String preferredLanguages = preferredAudioLanguages.replace("|", ",");
            String[] paramlangs = preferredLanguages.split(",");
            for(int i=0;i<paramlangs.length;i++){
                paramlangs[i] = paramlangs[i].trim().toLowerCase();
            }
            languages.addAll(Arrays.asList(paramlangs));
            return languages;
        }

        if(!forAudio && preferredSubtitleLanguages!=null){
            String preferredLanguages = preferredSubtitleLanguages.replace("|", ",");
            String[] paramlangs = preferredLanguages.split(",");
            for(int i=0;i<paramlangs.length;i++){
                paramlangs[i] = paramlangs[i].trim().toLowerCase();
            }
            languages.addAll(Arrays.asList(paramlangs));
            return languages;
        }

        return languages;
    }

    private void notifyBufferingStarted() {
        // dispatchVoEvent calls this only for the first start of overlapping audio and video
        // buffering, and notifyBufferingEnded only for the last stop.
        if(playerListener.get() != null)
        {
            playerListener.get().onBufferingStart();
        }
    }

    private void notifyBufferingEnded() {
        if(playerListener.get() != null)
        {
            playerListener.get().onBufferingEnd();
        }
    }

    private void notifyPreparing() {
        // Reads the DRM listener, not the playback listener, and skips the call when the reference
        // is unset or its listener was collected.
        if (eventListener != null && eventListener.get() != null) {
            eventListener.get().onPreparing();
        }
    }

    /**
     * Notifies the listener and analytics of a bitrate change.
     * @param param1 the new bitrate
     */
    private void onBitrateChanged(int param1) {
        // Called for VO_OSMP_SRC_CB_BA_HAPPENED with param1, and for the adaptive bitrate-change
        // info with param2.
        int bitrate = param1;
        Log.d(logTag,"[mediaPlayerOnBitrateChange] "+bitrate);
        if(playerListener.get() != null)
        {
            playerListener.get().onBitrateChanged(bitrate);
        }
        if(null != this.analytics)
        {
            this.analytics.setBitrate(bitrate);
        }
    }

    @Override
    public final void acquireRightsIfNeeded(){
        try{
            // When rights are not VALID, the listener hears the start and acquisition runs
            // asynchronously with an AcquireRightsHandler bound to this player. Valid rights are
            // reported as success at once, and any exception is reported as failure.
            if(player.getContentInfo().mRightsStatus != RightsStatus.VALID)
            {
                if(null!=player) {
                    if(eventListener != null && eventListener.get() != null){
                        eventListener.get().onRightsAcquisitionStarted();
                    }
                    player.acquireRightsAsync(new AcquireRightsHandler(this));
                }
            } else {
                notifyRightsResult(true);
            }
        } catch(Exception e){
            e.getMessage();
            notifyRightsResult(false);
        }
    }

    /**
     * Package-private, so other classes in this package can deliver the result of rights
     * acquisition.
     */
    void notifyRightsResult(boolean result){
        if (eventListener != null && eventListener.get()!=null) {
            eventListener.get().onRightsAcquisitionEnded(result);
        }
    }

    private void reportPlayerError(VO_OSMP_CB_EVENT_ID event, int param1, String info) {
        // Reports with the current data source and DRM listener and no param object.
        reportError(event, param1, null, true, info, dataSource, eventListener!=null?eventListener.get():null, analytics);
    }

    private void setAudioChunkAttempts(int count) {
        // The retry counters are only changed through these two setters, which log each new value.
        Log.d(logTag,"[setAudioChunkDownloadsAttemp] "+count);
        audioChunkAttempts = count;
    }

    private void setVideoChunkAttempts(int count) {
        Log.d(logTag,"[setVideoChunkDownloadsAttemp] "+count);
        videoChunkAttempts = count;
    }

    private void initYoubora() {
        // Starts an analytics session only when both a data source and DrmInfo are present.
        // sourceLabel is reset to an empty string and then, when sourceLabels exists, replaced by
        // the entry keyed by the data source's hashCode.
        if(null != this.dataSource && null != this.youboraData){
            Log.d(logTag, "[prepareAsync] Youbora initialization: "+this.dataSource.hashCode());

            this.youboraData.mediaUrl = dataSource;
            this.youboraData.sourceLabel = "";
            if(null != youboraData.sourceLabels)
                youboraData.sourceLabel = youboraData.sourceLabels.get(dataSource.hashCode());
            // The live flag comes from the stream type given to initialize.
            this.analytics.startSession(this.player, PlaybackType.LIVE.equals(streamType), customData, youboraData);
        }
    }
}
