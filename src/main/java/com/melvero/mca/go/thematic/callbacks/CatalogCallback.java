/*
 * Declares one callback that gets a channel id and a flag for whether everything should be
 * refreshed.
 */
package com.melvero.mca.go.thematic.callbacks;

public interface CatalogCallback {
    void onChange(long channelId, boolean refreshAll);
}
