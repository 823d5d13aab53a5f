/*
 * Writes one row to the paginated-requests table of the channel database. The row is keyed by a
 * request cache key and holds a datetime. Callers run it on the local executor and do not use its
 * null result.
 */
package com.melvero.mca.gvpclient;

import android.content.ContentValues;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.local.LocalTask;

final class PaginatedRequestInsertTask extends LocalTask<String> {

    final String key;
    final long timestamp;
    final ChannelDatabase cache;

    PaginatedRequestInsertTask(String key, long timestamp, ChannelDatabase cache) {
        this.key = key;
        this.timestamp = timestamp;
        this.cache = cache;
    }

    @Override
    public final String execute() {

        // String.valueOf turns a null key into the text "null", so a row is still written.
        String id = String.valueOf(key);

        if (id != null) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            // Callers store 0 when a request starts or fails, and the current server time once a
            // page or the whole request succeeds.
            values.put("datetime", Long.valueOf(timestamp));
            cache.insert(ChannelDatabase.PAGINATED_REQUESTS, values);
        }
        return null;
    }
}
