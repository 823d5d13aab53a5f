package com.melvero.mca.go.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Consumo del callback cuando se envia un mensaje a Chromecast
 *
 */
final class SendMessageCallback implements ResultCallback {

    final CastManager manager;

    /**
     * CastManager.sendMessage creates one instance for each message it sends.
     */
    SendMessageCallback(CastManager castManager) {
        manager = castManager;
    }

    @Override
    public final void onResult(Result result) {
        // El resultado del envio no se procesa
    }

}
