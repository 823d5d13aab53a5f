package com.melvero.mca.player;

/**
 * Analytics data the licence request carries: playSessionId goes out as X-PlaySessionId.
 */
public class AnalyticsData {
    public String extraData;
    public String playSessionId;
}
