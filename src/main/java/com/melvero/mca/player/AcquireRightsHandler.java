package com.melvero.mca.player;

import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.type.PlayerError;
import com.obmelia.drm.agent.downloadable.custodian.android.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Outcome of a rights acquisition. A refusal is a fatal DRM error of the playing source, then the
 * listener hears that acquisition ended without rights.
 */
final class AcquireRightsHandler implements AcquireRightsAsyncCallback {
    final VisualOnPlayer player;

    AcquireRightsHandler(VisualOnPlayer player) {
        this.player = player;
    }

    @Override
    public final void operationComplete(CustodianError error) {
        boolean success = CustodianError.SUCCESS.equals(error);
        DrmListener listener = player.eventListener != null ? player.eventListener.get() : null;
        if (!success && listener != null) {
            listener.onError(PlayerError.ERRORPLAYREADY, String.valueOf(ErrorCode.LICENSE_SERVER_ERROR), player.dataSource,
                    true, "Rights refused: " + error);
        }
        player.notifyRightsResult(success);
    }
}
