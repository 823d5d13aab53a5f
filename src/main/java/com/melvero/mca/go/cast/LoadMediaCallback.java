package com.melvero.mca.go.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Consumo del callback cuando se lanza la carga de un elemento
 *
 */
final class LoadMediaCallback implements ResultCallback {

    final CastManager manager;

    LoadMediaCallback(CastManager castManager) {
        manager = castManager;
    }

    /**
     * Clears loadPending on any result, success or failure, without checking its status.
     */
    @Override
    public final void onResult(Result result) {
        manager.loadPending  = false;
    }

}
