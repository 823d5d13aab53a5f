package com.melvero.mca.go.common.util.image;

import android.graphics.drawable.BitmapDrawable;

/**
 * Callers keep the returned request to cancel it later with clear.
 */
public interface ImageLoader {

    /**
     * Loads an image from the given URL.
     */
    ImageRequest load(String url, ImageCallback<BitmapDrawable> callback, ImageOptions options);
    
    /**
     * Stops an image request.
     */
    void clear(ImageRequest request);
}
