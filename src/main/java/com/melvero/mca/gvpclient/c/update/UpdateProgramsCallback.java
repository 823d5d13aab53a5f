/*
 * Listener for a paginated program request issued by ProgramsUpdater. Each page's schedules are
 * stored through LiveDataUpdater.storePrograms under the owner's channel map id as the pages
 * arrive. When the whole request succeeds with a list, the key and timestamp are recorded through
 * GVPClient.insertPaginatedRequest. A failure, including a null final response, runs
 * ProgramsFailureTask and reports REQUEST_ERROR to the shared callback.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UpdateProgramsCallback extends GvpRequestListener {

    final String key;

    final ProgramsUpdater owner;

    final long timestamp;

    UpdateProgramsCallback(ProgramsUpdater owner, String key, long timestamp) {
        this.owner = owner;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public final void onGvpRequestSuccess(Object o) {
        GVPPaginatedList t = (GVPPaginatedList) o;
        if (t != null && t.list != null) {
            String TAG24 = LiveDataUpdater.TAG;
            new StringBuilder("[updatePrograms.onGvpRequestSuccess] result count=").append(t.paginatedCount).append("/").append(t.count);

            // Recording happens only after the full request succeeds, so a request that fails
            // midway leaves no record even though some pages may have been stored.
            GVPClient.insertPaginatedRequest(this.owner.updater.database, this.key, this.timestamp);
        } else {
            this.onGvpRequestFailure(null);
        }
    }

    @Override
    public final void onPageSuccess(Object o) {
        GVPPaginatedList response = (GVPPaginatedList) o;
        String TAG23;

        // A null page or page list is skipped silently; only a null final response counts as a
        // failure.
        if (response != null && response.list != null) {
            TAG23 = LiveDataUpdater.TAG;
            new StringBuilder("[updatePrograms.onGvpPageSuccess] result count=").append(response.list.size());

            // Passing null makes storePrograms use the updater's shared callback for each page's
            // store result.
            this.owner.updater.storePrograms(response.list, this.owner.channelMapId, null);
        } else {
            TAG23 = LiveDataUpdater.TAG;
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String TAG22 = LiveDataUpdater.TAG;
        String TAG = LiveDataUpdater.TAG;
        // ProgramsFailureTask runs in the background with a null callback; the error reaches the
        // shared callback separately below.
        this.owner.updater.runRequestWithCallback(new ProgramsFailureTask(this), null);

        if (this.owner.updater.callback != null) {
            this.owner.updater.callback.onError(GvpErrorCode.REQUEST_ERROR);
        }
    }

    @Override
    public final void onPageFailure() {
        String TAG21 = LiveDataUpdater.TAG;
    }
}
