package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.e.e;
import com.bumptech.glide.e_2;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.j;
import com.bumptech.glide.manager.q;

/**
 * A version of {@link com.bumptech.glide.l} that uses {@link NetworkRequestOptions}
 * objects by default instead of {@link e}.
 */
public final class NetworkImageRequestManager extends l {
    /**
     * Takes the same four arguments as the superclass and forwards them unchanged; only the two
     * overrides below differ.
     */
    public NetworkImageRequestManager(e_2 glide, j lifecycle, q treeNode,
                                      Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * {@inheritDoc}
     *
     * @see NetworkRequestOptions#b(e)
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void a(e requestOptions) {
        // Whichever branch runs, the object passed up is always a NetworkRequestOptions.
        if (requestOptions instanceof NetworkRequestOptions) {
            // no need to wrap it into a NetworkRequestOptions object again
            super.a(requestOptions);
        } else {
            // wrap the custom options in an NetworkRequestOptions object
            super.a(new NetworkRequestOptions().b(requestOptions));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final com.bumptech.glide.j a(final Class resourceClass) {
        // Every resource class gets a NetworkRequestBuilder, built from the inherited fields a and
        // b plus this manager.
        return new NetworkRequestBuilder<>(a, this, resourceClass, b);
    }
}
