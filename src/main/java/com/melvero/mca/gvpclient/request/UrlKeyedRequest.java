package com.melvero.mca.gvpclient.request;

/**
 * A request whose cache key holds its service URL, so requests to different services never share
 * a key.
 */
public interface UrlKeyedRequest {
}
