/*
 * Receives EpgSync results for LiveChannelLauncher. On success it opens the returned schedule. On
 * failure it passes null, which shows the unavailable dialog.
 */
package com.melvero.mca.go.common.launcher;

import android.app.Activity;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class LiveScheduleCallback extends GvpRequestListener
{
    final Activity activity;

    LiveScheduleCallback(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGvpRequestSuccess(Object dataGvp)
    {
        // The cast throws if the payload is another type. A null payload also leads to the dialog.
        LiveSchedule schedule = (LiveSchedule) dataGvp;
        LiveChannelLauncher.openLiveSchedule(this.activity, schedule);
    }

    @Override
    public final void onGvpRequestFailure(ApiException error)
    {
        LiveChannelLauncher.openLiveSchedule(this.activity, null);
    }
}
