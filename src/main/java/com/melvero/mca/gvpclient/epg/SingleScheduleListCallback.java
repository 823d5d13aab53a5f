/*
 * Waits for a recordings refresh started by ScheduleFetchRequest after error 221 and reports the
 * restored schedules read back from the database. The done flag lets the parent's callback get at
 * most one result from this object; lists that arrive before the saved schedule can be found are
 * skipped without a report.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class SingleScheduleListCallback implements ScheduleListCallback
{
    private final ScheduleFetchRequest parent;
    private boolean done;

    SingleScheduleListCallback(ScheduleFetchRequest parentRequest)
    {
        parent = parentRequest;

        done = false;
    }

    @Override
    public final void onListLoaded(GVPPaginatedList<PVRRecordingSchedule> response)
    {
        if(done) return;

        List<PVRRecordingSchedule> filtered = null;

        if((response != null) && (response.list != null))
        {
            PVRRecordingSchedule saved = parent.owner.database.getRecordingSchedule(parent.scheduleId);
            if(saved != null)
            {
                // For example, with seriesId 0 or no parentId only the saved schedule is returned;
                // with seriesId 5 and a parentId, every schedule sharing that parentId is
                // returned.
                boolean hasSeries = (parent.seriesId > 0) && (saved.parentId != null);
                if(hasSeries)
                {
                    filtered = parent.owner.database.getSchedulesByParentId(saved.parentId);
                }
                else
                {
                    filtered = new ArrayList<PVRRecordingSchedule>();
                    filtered.add(saved);
                }

                done = true;
            }
        }

        if((parent.callback != null) && done) {
            parent.callback.onGvpRequestSuccess(filtered);
        }
    }

    @Override
    public final void onListFailed(ApiException error) {
        // no failure callback in this case
    }
}
