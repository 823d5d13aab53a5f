package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Hands a local task's outcome to a GvpCallback, which may be null; a failed task is a DATA_ERROR.
 */
final class TaskCallbackAdapter implements ResultListener {

    final LiveDataUpdater updater;
    final GvpCallback callback;

    TaskCallbackAdapter(LiveDataUpdater updater, GvpCallback callback) {
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public final void onError(ApiException exception) {
        if (callback != null) {
            callback.onError(GvpErrorCode.DATA_ERROR);
        }
    }
}
