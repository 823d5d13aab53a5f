package com.melvero.mca.gvpclient.c.update;

import android.content.ContentValues;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.local.LocalTask;

/**
 * After a failed schedule fetch, marks its key as never fetched, so the next update asks again.
 */
final class ProgramsFailureTask extends LocalTask<Void> {

    final UpdateProgramsCallback parent;

    ProgramsFailureTask(UpdateProgramsCallback parent) {
        this.parent = parent;
    }

    @Override
    public final Void execute() {
        ContentValues values = new ContentValues();
        values.put("_id", parent.key);
        values.put("datetime", 0L);
        ChannelDatabase database = parent.owner.updater.database;
        database.insert(ChannelDatabase.PAGINATED_REQUESTS, values);
        database.notifyChanges();
        return null;
    }
}
