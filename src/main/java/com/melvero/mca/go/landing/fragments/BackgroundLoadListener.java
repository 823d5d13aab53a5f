/*
 * Glide callback for the background image. On success it sets backgroundLoaded and, once the
 * foreground is also loaded, hides the spinner and calls onAllImagesLoaded. On failure it hides
 * the spinner and reports onImageLoadFailure, which makes LandingActivity close.
 */
package com.melvero.mca.go.landing.fragments;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;

final class BackgroundLoadListener implements RequestListener<Drawable>
{
    final LandingFragment fragment;

    BackgroundLoadListener(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable castResource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A null drawable leaves the flag unset, so this page never counts as loaded.
        if (castResource != null) {
            this.fragment.backgroundLoaded = true;
            // Whichever of the two listeners finishes second makes the call, so the activity gets
            // one call per page; with three pages, the third call reveals the pager.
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

        // A fragment detached before the load ends skips the report; the cast depends on the check
        // in onAttach.
        if (this.fragment.getActivity() != null) {
            this.fragment.setLoadingVisible(false);
            ((LandingFragmentListener)this.fragment.getActivity()).onImageLoadFailure(cause);
        }

        // return false so the image gets set into the view (the error view)
        return false;
    }
}
