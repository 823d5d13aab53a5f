/*
 * Finishes an on-now button list after the trusted-device sign-in started by
 * ButtonAdapter.bindSchedule. RESTART is offered only when the new session has advanced TV
 * enabled. The schedule and recordable flag are captured when the sign-in starts.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ScheduleCallback implements SessionCallback {
    final ButtonAdapter adapter;
    final LiveSchedule schedule;
    final boolean recordable;

    /**
     * Instantiates a new schedule callback.
     *
     * @param schedule   the schedule
     * @param recordable the recordable
     */
    ScheduleCallback(final ButtonAdapter adapter, final LiveSchedule schedule, final boolean recordable) {
        this.adapter = adapter;
        this.schedule = schedule;
        this.recordable = recordable;
    }


    @Override
    public void onNewSession(final GvpSession session) {
        if (session.advancedTVEnabled) {
            adapter.buildLiveButtons(schedule, recordable, true);
        } else {
            adapter.buildLiveButtons(schedule, recordable, false);
        }
    }

    @Override
    public void onSessionRequestFailure(final ApiException error) {
        // A failed sign-in still builds the full list, only without RESTART.
        adapter.buildLiveButtons(schedule, recordable, false);
    }
}
