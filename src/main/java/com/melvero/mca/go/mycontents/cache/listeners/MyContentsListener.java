package com.melvero.mca.go.mycontents.cache.listeners;

import com.melvero.mca.go.mycontents.model.MyContentsSection;

import java.util.List;

/**
 * A MyContentsLoadCallback that takes the lists of its section as lists of T: the cache's events
 * are handed to the onList methods.
 */
public interface MyContentsListener<T> extends MyContentsLoadCallback {

    void onListStarted();

    void onListPage(MyContentsSection section, List<T> page, boolean hasMore);

    void onListLoaded(MyContentsSection section, List<T> list, boolean hasMore);

    void onListError(MyContentsSection section);

    @Override
    default void onLoadStarted() {
        onListStarted();
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
        onListLoaded(section, (List<T>) items, hasMore);
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onMoreDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
        onListPage(section, (List<T>) items, hasMore);
    }

    @Override
    default void onReload(MyContentsSection section) {
        onListError(section);
    }
}
