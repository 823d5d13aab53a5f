/*
 * Queues LocalTask work on one static background thread and hands each outcome to post. post
 * bounces it through a Handler on the main Looper to the listener's onError or onSuccess.
 */
package com.melvero.mca.gvpclient.local;

import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs local tasks one at a time, in submission order, on a background thread and posts each
 * outcome to the main thread. A null listener gets nothing.
 */
public final class LocalExecutor {

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    private LocalExecutor() {
    }

    public static <T> void execute(final LocalTask<T> task, final ResultListener<T> listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.execute();
                } catch (RuntimeException e) {
                    // Only a RuntimeException becomes an error; String.valueOf turns a missing
                    // message into the text "null", and the return keeps a success from also being
                    // posted.
                    post(listener, null, new ApiException(String.valueOf(e.getMessage())));
                    return;
                }
                post(listener, result, null);
            }
        });
    }

    private static <T> void post(final ResultListener<T> listener, final T result, final ApiException error) {
        if (listener == null) {
            return;
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // A null error means success, so a task that returns null still reaches onSuccess.
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(result);
                }
            }
        });
    }
}
