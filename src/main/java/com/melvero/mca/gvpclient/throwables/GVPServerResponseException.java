package com.melvero.mca.gvpclient.throwables;

import java.io.IOException;

/**
 * The backend answered with an HTTP error status.
 */
public class GVPServerResponseException extends IOException {

    public final int statusCode;

    public GVPServerResponseException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
