package com.melvero.mca.drm;

import java.util.Map;

/**
 * Data the video analytics session is opened with. The player fills mediaUrl and sourceLabel.
 */
public class DrmInfo {
    public String username;
    public String contentId;
    public String sessionId;
    public String title;
    public String resource;
    public String deviceType;
    public String deviceSystem;
    public String deviceModel;
    public String extraData;
    public String extraParam1;
    public String extraParam2;
    public String extraParam3;
    public String extraParam4;
    public String extraParam5;
    public String extraParam6;
    public String extraParam7;
    public String mediaUrl;
    public String sourceLabel;
    /**
     * Label of each source, keyed by the hash code of its URL.
     */
    public Map<Integer, String> sourceLabels;
}
