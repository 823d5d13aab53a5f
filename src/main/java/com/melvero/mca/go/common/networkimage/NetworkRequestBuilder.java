/*
 * Subclasses Glide's RequestBuilder without adding behaviour; its constructor passes the Glide
 * instance, request manager, resource class and context straight to the superclass.
 */
package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder type of NetworkImageRequestManager.
 */
final class NetworkRequestBuilder<T> extends RequestBuilder<T> {

    NetworkRequestBuilder(Glide glide, RequestManager requestManager, Class<T> resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }
}
