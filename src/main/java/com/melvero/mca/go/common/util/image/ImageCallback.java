package com.melvero.mca.go.common.util.image;

/**
 * T is the loaded resource type; the Glide loader uses BitmapDrawable.
 */
public interface ImageCallback<T> {


    /**
     * Called with the loaded image.
     */
    void onResourceReady(T resource);

    /**
     * Called when the image could not be loaded.
     */
    void onLoadFailed();
}
