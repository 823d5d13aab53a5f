/*
 * Collects disk-cache and tint settings and turns them into Glide RequestOptions for
 * GlideImageLoader.load.
 */
package com.melvero.mca.go.common.util.image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptionsBuilder implements ImageOptions {

    private DiskCacheStrategy diskCacheStrategy;

    private int tint;

    public ImageOptions useDefaultDiskCacheStrategy() {
        this.diskCacheStrategy = DiskCacheStrategy.ALL;
        return this;
    }

    @Override
    public ImageOptions setTint(int colour) {
		tint = colour;
		return this;
    }
    
    @Override
    public Object build() {

        RequestOptions options = new RequestOptions();

        // Without useDefaultDiskCacheStrategy, Glide's own default caching strategy stays in
        // place.
        if (diskCacheStrategy != null) {
            options = options.diskCacheStrategy(diskCacheStrategy);
        }

        // A tint of 0 counts as unset and adds no transformation; any other colour given to
        // setTint is applied by a TintTransformation.
        if (tint != 0) {
    		TintTransformation bmt = new TintTransformation();
    		bmt.tintColor = tint;
    		options = options.transform(bmt);
        }

        return options;
    }

}
