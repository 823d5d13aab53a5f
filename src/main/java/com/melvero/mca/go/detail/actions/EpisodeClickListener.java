/*
 * Click handler that hands the episode it was built with to the adapter's episodeListener through
 * onEpisodeDetailClicked, ignoring which view was tapped.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

final class EpisodeClickListener implements View.OnClickListener {
    final ContentSelector adapter;
    final ItaasEpisode episode;

    EpisodeClickListener(final ContentSelector adapter, final ItaasEpisode episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    public final void onClick(final View v) {
        this.adapter.episodeListener.onEpisodeDetailClicked(episode);
    }
}
