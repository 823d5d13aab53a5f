/*
 * Glide callback for the square foreground image, the mirror of BackgroundLoadListener. It sets
 * imageLoaded and reports to the activity only when both flags are true. A failure hides the
 * spinner and sends the error up instead.
 */
package com.melvero.mca.go.landing.fragments;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;

final class ForegroundLoadListener implements RequestListener<Drawable>
{
    final LandingFragment fragment;

    ForegroundLoadListener(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable castResource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // If the drawable is null, imageLoaded stays false and the activity's count for this page
        // never advances.
        if (castResource != null) {
            this.fragment.imageLoaded = true;
            // If the background arrived first, this call completes the page; otherwise
            // BackgroundLoadListener makes it later.
            if ((this.fragment.getActivity() != null) && this.fragment.imageLoaded && this.fragment.backgroundLoaded) {
                this.fragment.setLoadingVisible(false);
                ((LandingFragmentListener)this.fragment.getActivity()).onAllImagesLoaded();
            }
        }

        // return false so the image gets set into the view
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        final Throwable cause = e.fillInStackTrace();

        // If the activity is gone, nothing is reported; otherwise the failure closes the landing
        // screen.
        if (this.fragment.getActivity() != null) {
            this.fragment.setLoadingVisible(false);
            ((LandingFragmentListener)this.fragment.getActivity()).onImageLoadFailure(cause);
        }

        // return false so the image gets set into the view (the error view)
        return false;
    }
}
