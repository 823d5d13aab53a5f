package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.support.v7.app.MediaRouteButton;
import android.view.MenuItem;

/**
 * Stand-in for the Cast SDK's overlay that introduces the cast button once a receiver is found. No
 * receiver is ever found, so there is nothing to introduce: show() and remove() draw nothing.
 */
public final class IntroductoryOverlay {

    private IntroductoryOverlay() {
    }

    public void show() {
    }

    public void remove() {
    }

    public interface OnOverlayDismissedListener {

        void onOverlayDismissed();
    }

    public static class Builder {

        public Builder(Activity activity, MenuItem menuItem) {
        }

        public Builder(Activity activity, MediaRouteButton button) {
        }

        public Builder setTitleText(int titleResId) {
            return this;
        }

        public Builder setSingleTime() {
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay();
        }
    }
}
