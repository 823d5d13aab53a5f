/*
 * Runs one FileCachePersister cache write on its own thread, so the save call can return at once;
 * any exception thrown by the write is dropped here.
 */
package com.melvero.mca.gvpclient.cache;

final class AsyncSaveThread extends Thread {
    final FileCachePersister persister;
    final Object data;
    final Object cacheKey;
    
    AsyncSaveThread(FileCachePersister persister, Object data, Object cacheKey) {
        this.persister = persister;
        this.data = data;
        this.cacheKey = cacheKey;
    }
    
    @Override
    public final void run() {
        try {
            persister.writeToCache(data, cacheKey);
        } catch (Exception e) {
            // Save errors are ignored
        }
    }
}
