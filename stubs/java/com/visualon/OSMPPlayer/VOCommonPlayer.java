/*
 * Imitates the OSMP engine with no media behind it. The source is read once for its HLS tags, and
 * the position is only the clock time elapsed since start or a seek, capped at the duration for
 * on-demand content. The real engine instead reports the position of the decoded stream.
 */
package com.visualon.OSMPPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_HORIZONTAL;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_VERTICAL;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the VisualOn OSMP player engine. It decodes and renders nothing. open() reads the
 * source on a background thread: an HLS playlist gives the tracks (variants, audio and subtitle
 * renditions) and, for a media playlist, the duration and whether it is live. The engine reports
 * open, first-frame, seek, completion and connection-failure events to its listener on the main
 * thread, and its position advances with the clock while it plays.
 */
public class VOCommonPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VOOSMPAssetProperty> videos = new ArrayList<>();
    private final List<VOOSMPAssetProperty> audios = new ArrayList<>();
    private final List<VOOSMPAssetProperty> subtitles = new ArrayList<>();
    private VOCommonPlayerListener listener;
    private VO_OSMP_STATUS status = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
    private int opens;
    private boolean opened, rendered, live, playingWhenSuspended;
    private long duration, position, playingSince;
    private int videoIndex = -1;
    /** The open source carries a key (an HLS #EXT-X-KEY other than METHOD=NONE). */
    protected volatile boolean encrypted;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
            listener(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0);
        }
    };

    public void setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and ignores the engine and parameters, where the real call sets up the
     * chosen engine.
     */
    public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE open(final String source, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format,
            VOOSMPOpenParam param) {
        close();
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_LOADING;
        final int id = opens;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> lines = null;
                try {
                    lines = read(source);
                } catch (Exception e) {
                    // lines stays null: the source could not be reached
                }
                final List<String> read = lines;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != opens) {
                            return;
                        }
                        if (read == null) {
                            listener(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL, 0);
                            return;
                        }
                        parse(read);
                        opened = true;
                        listener(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, 0);
                    }
                });
            }
        }).start();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** The lines after "#EXTM3U" of an HLS playlist; no lines for any other content. */
    private static List<String> read(String source) throws Exception {
        // Content that is not HLS yields no lines, so it opens here with no tracks and no
        // duration, though the real engine also plays formats such as DASH, Smooth Streaming and
        // MP4.
        URL url = source.contains("://") ? new URL(source) : new File(source).toURI().toURL();
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line = in.readLine();
            if (line != null && line.startsWith("#EXTM3U")) {
                while ((line = in.readLine()) != null) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }

    private void parse(List<String> lines) {
        boolean ended = false;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                videos.add(track(line, "BANDWIDTH", "bitrate", "RESOLUTION", "description", "CODECS", "codec"));
            } else if (line.startsWith("#EXT-X-MEDIA:") && line.contains("TYPE=AUDIO")) {
                audios.add(track(line, "LANGUAGE", "language", "NAME", "description", "CODECS", "codec"));
            } else if (line.startsWith("#EXT-X-MEDIA:") && line.contains("TYPE=SUBTITLES")) {
                subtitles.add(track(line, "LANGUAGE", "language", "NAME", "description"));
            } else if (line.startsWith("#EXTINF:")) {
                try {
                    duration += (long) (Double.parseDouble(line.substring(8).split(",")[0]) * 1000);
                } catch (NumberFormatException e) {
                    // a segment without a readable length adds nothing
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-KEY:") && !line.contains("METHOD=NONE")) {
                encrypted = true;
            }
        }
        // Only the playlist named by the source is read. A master playlist has no #EXTINF, so here
        // it opens with duration 0 and not live, whereas a real HLS player fetches the variant
        // playlists for these.
        live = duration > 0 && !ended;
    }

    /** Pairs of (playlist attribute, property key). */
    private static VOOSMPAssetProperty track(String line, String... names) {
        VOOSMPAssetProperty property = new VOOSMPAssetProperty();
        for (int i = 0; i < names.length; i += 2) {
            Matcher m = Pattern.compile("[:,]" + names[i] + "=(\"[^\"]*\"|[^,]*)").matcher(line);
            if (m.find()) {
                property.put(names[i + 1], m.group(1).replace("\"", ""));
            }
        }
        return property;
    }

    private void listener(VO_OSMP_CB_EVENT_ID id, int param1) {
        if (listener != null) {
            listener.onVOEvent(id, param1, 0, null);
        }
    }

    private void post(final VO_OSMP_CB_EVENT_ID id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener(id, 0);
            }
        });
    }

    public void start() {
        if (!opened || status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return;
        }
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START);
        }
        scheduleCompletion();
    }

    public void pause() {
        if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            position = getPosition();
            status = VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        position = 0;
        rendered = false;
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        handler.removeCallbacks(completion);
    }

    public void close() {
        stop();
        opens++;
        opened = false;
        live = false;
        encrypted = false;
        duration = 0;
        videoIndex = -1;
        videos.clear();
        audios.clear();
        subtitles.clear();
    }

    public void destroy() {
        close();
        listener = null;
    }

    public void suspend(boolean keepAudio) {
        playingWhenSuspended = status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
        pause();
    }

    public void resume(SurfaceView view) {
        if (playingWhenSuspended) {
            start();
        }
    }

    public long setPosition(long millis) {
        if (!opened) {
            return -1;
        }
        position = Math.max(0, live || duration == 0 ? millis : Math.min(millis, duration));
        playingSince = SystemClock.uptimeMillis();
        post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE);
        scheduleCompletion();
        return position;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING && !live && duration > 0) {
            handler.postDelayed(completion, duration - getPosition());
        }
    }

    public long getPosition() {
        long now = position;
        if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            now += SystemClock.uptimeMillis() - playingSince;
        }
        return live || duration == 0 ? now : Math.min(now, duration);
    }

    public long getMinPosition() {
        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isLiveStreaming() {
        return live;
    }

    public boolean canBePaused() {
        return opened;
    }

    public VO_OSMP_STATUS getPlayerStatus() {
        return status;
    }

    /**
     * Gives the same fixed string for every module, where the real engine reports each module's
     * own version.
     */
    public String getVersion(VO_OSMP_MODULE_TYPE module) {
        return "stand-in";
    }

    /** Nothing is buffered or decoded here. */
    public int getValidBufferDuration() {
        return 0;
    }

    public int[] getVideoDecodingBitrate() {
        return new int[0];
    }

    public int getVideoCount() {
        return videos.size();
    }

    public int getAudioCount() {
        return audios.size();
    }

    public int getSubtitleCount() {
        return subtitles.size();
    }

    public VOOSMPAssetProperty getVideoProperty(int index) {
        return property(videos, index);
    }

    public VOOSMPAssetProperty getAudioProperty(int index) {
        return property(audios, index);
    }

    public VOOSMPAssetProperty getSubtitleProperty(int index) {
        return property(subtitles, index);
    }

    /** A track outside the list has no properties. */
    private static VOOSMPAssetProperty property(List<VOOSMPAssetProperty> tracks, int index) {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : new VOOSMPAssetProperty();
    }

    public VO_OSMP_RETURN_CODE selectVideo(int index) {
        if (index < -1 || index >= videos.size()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;
        }
        videoIndex = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * Only checks the index and keeps nothing, where the real engine switches to the chosen audio
     * track once commitSelection is called.
     */
    public VO_OSMP_RETURN_CODE selectAudio(int index) {
        return index >= 0 && index < audios.size()
                ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;
    }

    /**
     * Likewise keeps no subtitle choice.
     */
    public VO_OSMP_RETURN_CODE selectSubtitle(int index) {
        return index >= 0 && index < subtitles.size()
                ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;
    }

    /**
     * Changes nothing here, since no track is decoded, while the real call applies the pending
     * selection.
     */
    public VO_OSMP_RETURN_CODE commitSelection() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VOOSMPAssetIndex getCurrentSelection() {
        return new VOOSMPAssetIndex(videoIndex);
    }

    /** With automatic selection the first variant plays. */
    public VOOSMPAssetIndex getPlayingAsset() {
        return new VOOSMPAssetIndex(videoIndex >= 0 || videos.isEmpty() ? videoIndex : 0);
    }

    // Rendering, buffering and decoder settings: nothing is rendered, buffered or decoded here.

    public void setView(SurfaceView view) {
    }

    public void setViewSize(int width, int height) {
    }

    public void setSurfaceChangeFinished() {
    }

    public void setInitialBufferingTime(int millis) {
    }

    public void setMaxBufferingTime(int millis) {
    }

    public void setPlaybackBufferingTime(int millis) {
    }

    public void setDefaultAudioLanguage(String language) {
    }

    public void enableSubtitle(boolean enable) {
    }

    public void setSubtitlePath(String path) {
    }

    public void setSubtitleBoundingBox(int top, int left, int bottom, int right) {
    }

    public void setSubtitleFontSizeScale(int percent) {
    }

    public void setSubtitleGravity(VO_OSMP_HORIZONTAL horizontal, VO_OSMP_VERTICAL vertical) {
    }

    public void setSmoothBAWhiteListFile(String path) {
    }

    public void setDeviceCapabilityByFile(String path) {
    }

    public void addConfiguration(String json) {
    }

    public void setLicenseContent(byte[] content) {
    }

    public void setDRMLibrary(String library, String api) {
    }
}
