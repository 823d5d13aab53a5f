/*
 * Declares the receiver playback controls, status getters and listener types the app uses, all
 * abstract.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import org.json.JSONObject;

/**
 * Stand-in for the Cast SDK's control of media on a receiver. Sessions never start, so there is
 * none.
 */
public abstract class RemoteMediaClient {

    public abstract MediaStatus getMediaStatus();

    public abstract MediaInfo getMediaInfo();

    public abstract PendingResult<MediaChannelResult> load(MediaInfo info, boolean autoplay, long position,
            JSONObject customData);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void seek(long position);

    public abstract void addListener(Listener listener);

    public abstract void addProgressListener(ProgressListener listener, long periodMillis);

    public interface Listener {

        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {

        void onProgressUpdated(long progress, long duration);
    }

    public interface MediaChannelResult extends Result {
    }
}
