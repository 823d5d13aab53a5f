/*
 * Application entry point that runs AppInitializer before super.onCreate, then initialises
 * GlideImageLoader.
 */
package com.melvero.mca.go.application;

import android.app.Application;

import com.melvero.mca.go.common.util.image.GlideImageLoader;

public class PayTVApplication extends Application {
	
	@Override
	public void onCreate() {
		AppInitializer.init(getApplicationContext());
		super.onCreate();
		
		GlideImageLoader.init( getApplicationContext());
	}
}
