/*
 * Handles the result of a GVP request made for a cast session. Success records the connected
 * device id in CastManager's static lastDeviceId and then sends the session info; failure
 * disconnects the device.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CastSessionCallback extends GvpRequestListener {
    final CastManager manager;

    CastSessionCallback(CastManager manager) {

        this.manager = manager;
    }

    CastSessionCallback(CastManager manager, byte ignored) {
        this(manager);
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        CastManager.lastDeviceId = this.manager.castDevice.getDeviceId();
        this.manager.sendSessionInfo();
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String errorMessage = null;
        // Silent errors disconnect with a null message.
        if (!error.isSilent()) {
            errorMessage = error.getMessage();
        }

        this.manager.disconnectDevice(errorMessage);
        String tag = CastManager.TAG;
    }
}
