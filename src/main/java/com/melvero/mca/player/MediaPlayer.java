package com.melvero.mca.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvero.mca.drm.DrmInfo;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.track.Track;

import java.io.IOException;
import java.util.List;

/**
 * The player engine as the controller drives it. VisualOnPlayer implements it; the comments give
 * what each call does on the engine.
 */
public interface MediaPlayer {
    /** Creates and initialises the engine once; true while it is initialised. */
    boolean initialize(Context context, String customData, String licenseUrl, PlaybackType streamType, DrmInfo info);
    /** Stores the source and its buffering times for prepareAsync(). */
    void setDataSource(String dataSource, PlaybackType type, long initialBuffering, long maxBuffering, long playbackBuffering) throws IOException;
    /** Opens the stored source; the outcome arrives as an engine event. */
    void prepareAsync();
    void play();
    void pause();
    /** Resumes after a pause. */
    void resume();
    long seekTo(long positionMillis);
    boolean isPlaying();
    boolean isPaused();
    /** Stops and closes the source, keeping the engine. */
    void stopAndClose();
    /** Destroys the engine. */
    void release();
    boolean isReleased();
    int getSubtitleCountValue();
    void onSurfaceChanged(int width, int height);
    void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder);
    void setDrmListener(DrmListener listener);
    void setEventListener(PlayerEventListener listener);
    /** Preferred audio languages, "|" or "," separated. */
    void setPreferredAudioLanguages(String language);
    void setPreferredSubtitleLanguages(String languages);
    /** Selects the first audio track in preferred-language order. */
    void selectPreferredAudioTrack();
    void selectAudioTrack(int index);
    /** Shows subtitles from a file. */
    void setSubtitlePath(String source);
    void selectSubtitleTrack(int index);
    void disableSubtitles(int index);
    void onPause();
    void pauseForBackground();
    void resumeFromBackground();
    void onStart();
    void onStop();
    void onRelease();
    long getCurrentPosition();
    /** The earliest seekable position; negative on live streams. */
    long getStartPosition();
    long getDuration();
    boolean isLive();
    List<Track> getAudioTracks();
    List<Track> getSubtitleTracks();
    void acquireRightsIfNeeded();
}
