/*
 * Adapts a Glide target to ImageCallback, forwarding either the loaded image or a load failure to
 * the caller's callback. A null callback turns both events into no-ops.
 */
package com.melvero.mca.go.common.util.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

final class ImageTarget extends SimpleTarget {

    final GlideImageLoader loader;
    final ImageCallback<BitmapDrawable> callback;

    ImageTarget(GlideImageLoader loader, ImageCallback<BitmapDrawable> callback) {
        super();
        this.loader = loader;
        this.callback = callback;
    }

    // Receives the loaded image.
    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast relies on Glide delivering a BitmapDrawable, the type the callback expects; any
        // other resource type throws ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) resource;
        if (callback != null) {
            callback.onResourceReady(drawable);
        }
    }

    // Receives the load failure.
    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }

}
