/*
 * Holds the Glide target of one load so that GlideImageLoader.clear can cancel that request.
 */
package com.melvero.mca.go.common.util.image;

import com.bumptech.glide.request.target.SimpleTarget;

public final class GlideImageRequest implements ImageRequest<SimpleTarget> {

    final SimpleTarget glideTarget;

    public GlideImageRequest(SimpleTarget glideTarget) {
        this.glideTarget = glideTarget;
    }

}
