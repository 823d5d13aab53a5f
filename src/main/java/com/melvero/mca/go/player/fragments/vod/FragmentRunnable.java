/*
 * A Runnable that asks the VoD fragment to refresh playback when it is run.
 */
package com.melvero.mca.go.player.fragments.vod;

final class FragmentRunnable implements Runnable {
	final VoDPlayerFragment fragment;

	FragmentRunnable(VoDPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.refreshPlayback();
	}
}
