package com.visualon.OSMPUtils;

/**
 * Stand-in for the VisualOn I/O failure description that download-fail events carry.
 */
public interface voOSIOFailedDesc {

    String getURL();

    String getReason();

    String getResponse();
}
