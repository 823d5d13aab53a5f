package com.visualon.OSMPPlayer;

/**
 * Stand-in for the VisualOn chunk description that adaptive-streaming events carry.
 */
public interface VOOSMPChunkInfo {

    int getType();

    String getURL();

    long getStartTime();

    long getTimeScale();

    int getErrorCode();
}
