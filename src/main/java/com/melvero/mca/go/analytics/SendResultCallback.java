package com.melvero.mca.go.analytics;

import android.content.Context;

import com.octo.android.robospice.exception.NetworkException;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback from event send.
 */
final class SendResultCallback extends GvpRequestListener {

	final int batchAttempt;
	final Context context;
	final long timestamp;
    
    SendResultCallback(int batchAttempt, Context context, long timestamp) {
    	this.batchAttempt = batchAttempt;
    	this.context = context;
    	this.timestamp = timestamp;
    }
	
	@Override
    public void onGvpRequestSuccess(Object result) {

		// The send time is kept in seconds, not milliseconds, and is saved together with
		// eventCount.
		AnalyticsTracker.lastSendTimestamp = System.currentTimeMillis() / 1000;
		
		AnalyticsTracker.clearSentEvents(context, timestamp);
		
		AppPreferences.saveAnalyticsState(context, AnalyticsTracker.eventCount, AnalyticsTracker.lastSendTimestamp);
		
		AnalyticsTracker.resetPendingSend();
    }

    @Override
    public void onGvpRequestFailure(ApiException e) {
    	new StringBuilder("[onGvpRequestFailure] Analytics batch not sent ").append(e.getMessage())
    			.append(" networkrelated=").append(e.isNetworkRelated());

    	double retryCount = AnalyticsTracker.pendingSend != null ? AnalyticsTracker.pendingSend.getRetryPolicy().getRetryCount() : -1.0;
		
		new StringBuilder("[sendEventsBatch.onGvpRequestFailure] Analytics events failure, sending ").append(batchAttempt)
				.append(" (retrycount=").append(retryCount).append(")");
		
		Throwable cause = e.getCause();
        // The same call as on success is made only after at least five batch sizes of attempts,
        // and only when retries are used up (-1 when pendingSend is null), the cause is missing,
        // or the cause is not a NetworkException. Otherwise it is skipped. resetPendingSend below runs
        // on both paths.
        if ( batchAttempt >= AnalyticsTracker.eventBatchSize * 5 && (retryCount <= 0.0 || cause == null || !(cause instanceof NetworkException)) ){
            AnalyticsTracker.clearSentEvents(context, timestamp);
        }
		
		AnalyticsTracker.resetPendingSend();
    }
}
