package com.melvero.mca.go.home.banner;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Interface to process channel events.
 */
public interface ChannelListener {

    /**
     * @param channel The channel selected.
     */
    void onChannelSelected(final ItaasChannel channel);

    /**
     * Called to request a refresh. No channel is passed.
     */
    void onRefresh();

    void onLoadMore();

    /**
     * Called to open the TV guide.
     */
    void onShowTvGuide();
}
