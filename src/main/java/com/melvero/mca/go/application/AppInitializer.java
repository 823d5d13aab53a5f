package com.melvero.mca.go.application;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.melvero.mca.go.analytics.ActivityTracker;

import io.reactivex.plugins.RxJavaPlugins;

import gt.movistar.go.R;

public class AppInitializer {
	final static String tag = "a";

	public static void init(Context contextInit) {
		final Context context = contextInit;                
		// A throw here skips the rest of this block, but the activity tracker below is still
		// registered.
		try {
			int tagId = R.id.glide_tag;
			// Custom view tag id for Glide
			// Glide accepts the tag id only once, and only before any request has used tags.
			ViewTarget.setTagId(tagId);
			
			// Global RxJava error handler
			RxErrorHandler hook = new RxErrorHandler();
			// After lockdown the handler cannot be replaced; the throw also skips the lifecycle
			// observer.
			RxJavaPlugins.setErrorHandler(hook);
			
			ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(context));
		
		} catch (Exception e) {
			// Initialization failures are ignored
		}
		
		// Setup ActivityLifecycle Tracker
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker());
	}
}
