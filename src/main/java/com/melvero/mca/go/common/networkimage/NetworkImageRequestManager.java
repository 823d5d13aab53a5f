package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A version of {@link com.bumptech.glide.RequestManager} that uses {@link NetworkRequestOptions}
 * objects by default instead of {@link RequestOptions}.
 */
public final class NetworkImageRequestManager extends RequestManager {
    /**
     * Takes the same four arguments as the superclass and forwards them unchanged; only the two
     * overrides below differ.
     */
    public NetworkImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                      Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * {@inheritDoc}
     *
     * @see NetworkRequestOptions#apply(RequestOptions)
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final void setRequestOptions(RequestOptions requestOptions) {
        // Whichever branch runs, the object passed up is always a NetworkRequestOptions.
        if (requestOptions instanceof NetworkRequestOptions) {
            // no need to wrap it into a NetworkRequestOptions object again
            super.setRequestOptions(requestOptions);
        } else {
            // wrap the custom options in an NetworkRequestOptions object
            super.setRequestOptions(new NetworkRequestOptions().apply(requestOptions));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final RequestBuilder as(final Class resourceClass) {
        // Every resource class gets a NetworkRequestBuilder, built from the inherited fields glide
        // and context plus this manager.
        return new NetworkRequestBuilder<>(glide, this, resourceClass, context);
    }
}
