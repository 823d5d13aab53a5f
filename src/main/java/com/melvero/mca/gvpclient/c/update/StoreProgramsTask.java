/*
 * Local task that writes a list of schedules to the updater's database, then signals a change and
 * returns the same list.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.List;

final class StoreProgramsTask extends LocalTask<List> {
    /**
     * LiveDataUpdater.storePrograms passes its channel map id as the timestamp argument.
     */
    StoreProgramsTask(LiveDataUpdater updater, List list, long timestamp) {
        this.updater = updater;
        this.schedules = list;
        this.timestamp = timestamp;
    }

    final LiveDataUpdater updater;

    final List schedules;

    final long timestamp;

    @Override
    public final List execute() {
        // A null or empty list skips the store, but notifyChanges still runs. The returned list
        // may be null.
        if (this.schedules != null && this.schedules.size() > 0) {
            new StringBuilder("[storePrograms] storing programs=").append(this.schedules.size());
            this.updater.database.storePrograms(this.schedules, this.timestamp);
        }

        this.updater.database.notifyChanges();

        return this.schedules;
    }
}
