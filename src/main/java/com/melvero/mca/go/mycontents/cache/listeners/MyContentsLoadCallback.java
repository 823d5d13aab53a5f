package com.melvero.mca.go.mycontents.cache.listeners;

import com.melvero.mca.go.mycontents.model.MyContentsSection;

import java.util.List;

/**
 * Registered with UserTagCache to follow the loading of one My TV section.
 */
public interface MyContentsLoadCallback {

    /**
     * The section this callback follows; only its events are delivered.
     */
    MyContentsSection getSection();

    /**
     * A first page is being requested.
     */
    void onLoadStarted();

    /**
     * The whole list of the section, from the cache or the server.
     */
    void onDataLoaded(MyContentsSection section, List<?> items, boolean hasMore);

    /**
     * A further page, to append.
     */
    void onMoreDataLoaded(MyContentsSection section, List<?> items, boolean hasMore);

    /**
     * The section could not be synchronised and should be loaded again.
     */
    void onReload(MyContentsSection section);
}
