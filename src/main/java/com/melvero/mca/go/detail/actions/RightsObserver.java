/*
 * Receives episodes from an RxJava stream, passes each one to ContentSelector.processRights, and
 * redraws the whole list once the stream completes.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

public final class RightsObserver extends io.reactivex.observers.DisposableObserver<Object> {
    final ContentSelector adapter;
    public RightsObserver(final ContentSelector adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onNext(Object result) {
        // Every item must be an ItaasEpisode; the cast throws on anything else.
        final ItaasEpisode episode = (ItaasEpisode) result;
        new StringBuilder("[processRights.onNext]: ").append(episode.episodeNumber);
        ContentSelector.processRights(this.adapter, episode);
    }

    @Override
    public final void onError(Throwable e) {
        // In RxJava an error ends the stream without onComplete, so no redraw follows.
        new StringBuilder("[processRights.onError]").append(e.getMessage());
    }

    @Override
    public final void onComplete() {
        this.adapter.notifyDataSetChanged();
    }
}
