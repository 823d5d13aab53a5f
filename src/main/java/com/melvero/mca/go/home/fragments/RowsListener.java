package com.melvero.mca.go.home.fragments;

import com.melvero.mca.go.catchup.listeners.CatchupChannelListener;
import com.melvero.mca.go.home.managers.catalog.callbacks.ChannelCatalogLoadListener;
import com.melvero.mca.go.home.managers.catalog.view.ChannelCatalogViewListener;
import com.melvero.mca.go.home.managers.vodcatalog.listener.VodCatalogListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

/**
 * Takes the contents of the channel rows from the catalog and schedule loaders: items go to the
 * row of their channel, a failure dismisses the row.
 */
final class RowsListener implements VodCatalogListener, ChannelCatalogViewListener, ChannelCatalogLoadListener,
        CatchupChannelListener {

    final HomeBaseFragment fragment;

    RowsListener(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCatalogItemsLoaded(ItaasChannel channel, List items) {
        fragment.showRowItems(channel, items);
    }

    @Override
    public final void onChannelSchedulesLoaded(ItaasChannel channel, List<ItaasSchedule> schedules) {
        fragment.showRowItems(channel, schedules);
    }

    @Override
    public final void onCatalogItemsFailed(ItaasChannel channel) {
        fragment.adapter.markDismissed(channel);
    }

    /**
     * The schedule loader reports a failed channel this way.
     */
    @Override
    public final void onChannelSelected(ItaasChannel channel) {
        fragment.adapter.markDismissed(channel);
    }
}
