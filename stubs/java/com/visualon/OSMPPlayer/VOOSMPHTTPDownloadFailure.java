package com.visualon.OSMPPlayer;

/**
 * Stand-in for the VisualOn HTTP download failure that download-fail events carry.
 */
public interface VOOSMPHTTPDownloadFailure {

    String getURL();

    String getReason();

    String getResponse();
}
