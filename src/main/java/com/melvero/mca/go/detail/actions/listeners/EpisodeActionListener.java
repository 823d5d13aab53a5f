/*
 * Listener for clicks in an episode view: on a catalog item, on an episode itself, or on an
 * episode's detail.
 */
package com.melvero.mca.go.detail.actions.listeners;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

public interface EpisodeActionListener {
    void onItemClicked(CatalogItem item);

    void onEpisodeClicked(ItaasEpisode episode);

    void onEpisodeDetailClicked(ItaasEpisode episode);
}
