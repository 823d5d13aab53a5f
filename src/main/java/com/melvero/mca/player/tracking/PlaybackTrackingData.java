package com.melvero.mca.player.tracking;

import com.melvero.mca.drm.DrmInfo;

import java.util.Map;

/**
 * What a live playback is tracked with: the analytics session data plus the account, device and
 * channel it plays for.
 */
public class PlaybackTrackingData extends DrmInfo {
    public String accountId;
    public String appVersion;
    public String channelId;
    public String channelName;
    public String deviceId;
    public String extra;
    public String mobileDataAccepted;
    public String operatorId;
    public String osVersion;
    public String programId;
    public String programName;
    /**
     * Quality name of each stream, keyed by the hash code of its URL.
     */
    public Map<Integer, String> qualities;
    public String subscriberType;
    public String userId;
}
