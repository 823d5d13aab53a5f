package com.melvero.mca.gvpclient.network;

import com.google.api.client.util.Key;

/**
 * The envelope of every backend answer: status code 0 means success, and then mContent holds the
 * answer itself.
 */
public class GvpResponse<T> {

    @Key("StatusCode")
    public int statusCode;

    @Key("StatusMessage")
    public String statusMessage;

    @Key("Content")
    public T mContent;

    public final void copyFrom(GvpResponse<T> other) {
        statusCode = other.statusCode;
        statusMessage = other.statusMessage;
        mContent = other.mContent;
    }

    @Override
    public String toString() {
        return "GvpResponse [statusCode=" + statusCode + ", statusMessage=" + statusMessage + ", content=" + mContent + "]";
    }
}
