/*
 * Turns EPG sync broadcasts into calls on a PagedSchedulesManager, reading each intent's
 * FetchState from the "EPGEvent" extra. A clean END of the channel sync starts the paged schedule
 * download, and a clean END of the live-schedule sync reads the schedules from the database. An
 * empty guide gets a no-contents message, and other errors are reported through notifyOnFailure.
 */
package com.melvero.mca.go.home.managers.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.FetchState;

import gt.movistar.go.R;

final class PagedSchedulesReceiver extends BroadcastReceiver {
    final PagedSchedulesManager manager;

    PagedSchedulesReceiver(final PagedSchedulesManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        final FetchState fetchState = (FetchState) intent.getExtras().get("EPGEvent");
        final String action = intent.getAction();
        new StringBuilder("[epg.onReceive] ").append(action).append(" - ").append(fetchState).append("]");
        // A missing action or state stops here. States other than END and ERROR also fall through
        // both branches below and do nothing.
        if (action == null || fetchState == null) {
            return;
        }
        // END counts only while the shared sync reports no error. An END with hasError set is not
        // ERROR either, so it does nothing.
        if (fetchState.equals(FetchState.END) && !EpgSync.peekInstance().hasError) {
            switch (action) {
                case "com.melvero.mca.gvpclient.request.epg.channels": {
                    this.manager.downloadPagedSchedules();
                    break;
                }
                case "com.melvero.mca.gvpclient.request.epg.liveschedules": {

                    // While recommendations are active, the live row is not filled from the
                    // database here.
                    if (!AppConfig2.getInstance().isRecommActive()) {
                        final PagedSchedulesManager this$0 = this.manager;
                        this$0.loadSchedulesFromDatabase();
                        break;
                    }
                    break;
                }
                case "com.melvero.mca.gvpclient.request.epg.personalchannels": {
                    if (EpgSync.peekInstance().isEpgEmpty()) {
                        this.manager.showMessage(R.string.card_live_no_contents);
                        break;
                    }
                    break;
                }

            }
        } else if (fetchState.equals(FetchState.ERROR)) {
            switch (action) {
                case "com.melvero.mca.gvpclient.request.epg.liveschedules": {
                    // An empty guide gets the no-contents message instead of the failure notice. A
                    // guide that still holds data only reports the failure.
                    if (EpgSync.peekInstance().isEpgEmpty()) {
                        this.manager.showMessage(R.string.card_live_no_contents);
                        break;
                    }
                    this.manager.notifyOnFailure(true);
                    break;
                }
                case "com.melvero.mca.gvpclient.request.epg.personalchannels": {
                    this.manager.notifyOnFailure(true);
                    break;
                }
                case "com.melvero.mca.gvpclient.request.epg.channels": {
                    this.manager.notifyOnFailure(true);
                    break;
                }
            }
        }
    }
}
