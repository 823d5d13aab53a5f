/*
 * Listener for a recording's lifecycle: a request with castable and trailer flags, then
 * cancellation, start and finish.
 */
package com.melvero.mca.go.detail.actions.listeners;

import com.melvero.mca.go.common.catalog.CatalogItem;

public interface RecordingListener {
    void onRecordingRequested(CatalogItem catalogItem, boolean castable, boolean trailer);

    void onRecordingCancelled();

    void onRecordingStarted();

    void onRecordingFinished();
}
