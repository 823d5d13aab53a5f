/*
 * Runs on each minute tick and refreshes the PvrManager's recordings only when the current session
 * has PVR enabled and the cache has expired.
 */
package com.melvero.mca.gvpclient.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.GVPClient;

final class TimeTickReceiver extends BroadcastReceiver
{
    final PvrManager owner;

    TimeTickReceiver(PvrManager m)
    {
        owner = m;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (PvrManager.isPvrEnabled(GVPClient.getSession()))
        {
            if (!owner.isCacheValid())
            {
                // refreshRecordings restamps the fetch time at once, so the next ticks skip until
                // the cache expires again.
                owner.refreshRecordings(null);
            }
        }
    }
}
