package com.melvero.mca.go.application;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Global RxJava error handler: an error that no subscriber can take any more is logged instead of
 * crashing the thread it surfaced on.
 */
final class RxErrorHandler implements Consumer<Throwable> {

	@Override
	public void accept(Throwable throwable) {
		Log.w(AppInitializer.tag, "Undeliverable Rx error", throwable);
	}
}
