package com.obmelia.drm.agent.downloadable.custodian.android;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.visualon.OSMPPlayer.VOCommonPlayer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the DRM agent's player: the stand-in engine plus the licence side, which always
 * refuses. Acquiring rights hands a request (the PlayReady custom data) to the app's PlayReady
 * handoff delegates, so the app posts it to the licence server, then reports a refusal whatever the
 * server answered.
 */
public class CustodianPlayer extends VOCommonPlayer implements Custodian.CustodianComponent {

    private final List<EntitlementHandoffDelegate> handoffs = new CopyOnWriteArrayList<>();
    private volatile EntitlementOptions options;
    private volatile NotificationDelegate notifications;

    CustodianPlayer() {
    }

    /** Returns the technologies in use: the stand-in takes the preference as given. */
    public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> technologies) {
        return technologies;
    }

    public void setEntitlementOptions(EntitlementOptions options) {
        this.options = options;
    }

    public void setNotificationDelegate(NotificationDelegate delegate) {
        this.notifications = delegate;
    }

    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
        handoffs.add(delegate);
    }

    /** Content without a key needs no rights; no rights are ever held for protected content. */
    public ContentInfo getContentInfo() {
        return new ContentInfo(options != null ? options.getPlayReadyLicenseAcquisitionURL() : null,
                encrypted ? RightsStatus.NO_RIGHTS : RightsStatus.VALID);
    }

    public void acquireRightsAsync(final AcquireRightsAsyncCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CustodianError error = CustodianError.GENERAL_DRM_ERROR;
                EntitlementOptions entitlement = options;
                String url = entitlement != null ? entitlement.getPlayReadyLicenseAcquisitionURL() : null;
                String customData = entitlement != null ? entitlement.getPlayReadyCustomData() : null;
                byte[] challenge = customData != null ? customData.getBytes(StandardCharsets.UTF_8) : new byte[0];
                for (EntitlementHandoffDelegate handoff : handoffs) {
                    if (url != null && handoff instanceof PlayReadyEntitlementHandoffDelegate) {
                        CustodianError sent = ((PlayReadyEntitlementHandoffDelegate) handoff).acquireRights(
                                CustodianPlayer.this, new EntitlementRequest(url, challenge), new EntitlementResponse());
                        if (sent != CustodianError.SUCCESS) {
                            error = sent;
                        }
                    }
                }
                NotificationDelegate delegate = notifications;
                if (delegate != null) {
                    delegate.a(error);
                }
                if (callback != null) {
                    callback.operationComplete(error);
                }
            }
        }).start();
    }
}
