/*
 * Receives the fabrix video list fetched for the presenter: the old list is cleared, refilled from
 * the result on success, and the current channel is played only when fabrix is enabled and videos
 * exist. Both outcomes dispose the URL subscription and then clear it.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Collection;

final class VideoUrlObserver extends DisposableSingleObserver {

	final LivePlayerPresenter presenter;

	VideoUrlObserver(LivePlayerPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public final void onSuccess(Object o) {
		NonNullValue result = (NonNullValue) o;
		StringBuilder b = new StringBuilder();
		b.append("[obtainFabrixUrlVideosAsync.onSuccess] result=");
		b.append(result);

		// Clearing first means a null result leaves the list empty rather than stale.
		presenter.fabrixVideos.clear();
		if (result.value != null) {
			presenter.fabrixVideos.addAll((Collection) result.value);
		}

		if (presenter.fabrixEnabled && !presenter.fabrixVideos.isEmpty()) {
			presenter.play(presenter.viewState.getChannelId());
		}

		presenter.urlSubscription.dispose();

		LivePlayerPresenter.clearUrlSubscription(presenter);
	}

	@Override
	public final void onError(Throwable ex) {
		StringBuilder b = new StringBuilder();
		b.append("[obtainFabrixUrlVideosAsync] error=");
		b.append(ex.getMessage());

		presenter.fabrixVideos.clear();

		presenter.urlSubscription.dispose();

		LivePlayerPresenter.clearUrlSubscription(presenter);
	}
}
