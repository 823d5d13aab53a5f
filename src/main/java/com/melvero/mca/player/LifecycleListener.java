/*
 * Receives the application's lifecycle callbacks for every activity and forwards started, paused,
 * stopped and destroyed to the controller only for the one activity given at construction.
 * Created, resumed and save-state callbacks do nothing.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Forwards the lifecycle of the controller's activity; other activities are ignored.
 */
final class LifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    final PlayerStateListener controller;

    LifecycleListener(Activity activity, MediaPlayerController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onActivityStarted(Activity a) {
        // Reference equality, so another instance of the same activity class is ignored.
        if (a == activity) {
            controller.onStart();
        }
    }

    @Override
    public final void onActivityPaused(Activity a) {
        if (a == activity) {
            controller.onPause();
        }
    }

    @Override
    public final void onActivityStopped(Activity a) {
        if (a == activity) {
            controller.onStop();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity a) {
        if (a == activity) {
            controller.onRelease();
        }
    }

    @Override
    public final void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    /**
     * Resume is not forwarded; the controller hears only start, pause, stop and release.
     */
    @Override
    public final void onActivityResumed(Activity a) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
