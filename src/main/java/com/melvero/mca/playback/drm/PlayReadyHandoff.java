/*
 * Serves PlayReady license requests from the Custodian. acquireRights notifies the weakly held
 * PlayerEventListener, then sends the request through LicenseHandoffBase with PlayReady SOAP
 * headers and returns its result. Root license requests are refused, and cancellation triggers no
 * action.
 */
package com.melvero.mca.playback.drm;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.melvero.mca.player.AnalyticsData;
import com.melvero.mca.player.DrmListener;
import com.melvero.mca.player.PlayerEventListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the acquisition of PlayReady rights.
 */
public class PlayReadyHandoff extends LicenseHandoffBase implements PlayReadyEntitlementHandoffDelegate {

    private static final String TAG = "j";

    /**
     * the manager reference.
     */
    private WeakReference<PlayerEventListener> managerRef = null;
    

    /**
     * Constructor de la clase.
     *
     * @param managerRef player event listener reference.
     * @param drmRef DRM listener reference.
     * @param motionSessionRef analytics data reference.
     */
    public PlayReadyHandoff(WeakReference<PlayerEventListener> managerRef, WeakReference<DrmListener> drmRef, WeakReference<AnalyticsData> motionSessionRef) {
        // The DRM listener and analytics references go to the base, which uses them for error
        // reports and the play-session header.
        super(drmRef, motionSessionRef);
        this.managerRef = managerRef;
    }

    @Override
    public CustodianError acquireRights(CustodianComponent custodianComponent, EntitlementRequest request, EntitlementResponse response) {

        new StringBuilder("[acquireRights] ").append(request.getServerURL());
        // The player listener's onLicenseRequest is called before the request goes out, provided the
        // listener is still alive.
        PlayerEventListener listener = this.managerRef != null ? this.managerRef.get() : null;
        if (listener != null) {
            listener.onLicenseRequest();
        }
        Map<String, String> headers = new HashMap<>();
        // Marks the request as the PlayReady AcquireLicense SOAP operation; the base copies these
        // headers before adding X-PlaySessionId.
        headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        headers.put("Content-type", "text/xml");

        // Returns SUCCESS with the license stored in response, or IO_ERROR after the DrmListener
        // has been told.
        return super.sendLicenseRequest(request, response, headers);
    }

    @Override
    public CustodianError acquireRootLicense(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {

        // Always returns NOT_IMPLEMENTED, so any root license the agent asks for fails.
        return CustodianError.NOT_IMPLEMENTED;
    }

    /**
     * Nothing is aborted: a license request already in sendLicenseRequest keeps running until it
     * gets an answer or times out.
     */
    @Override
    public void cancelEntitlementRequest(CustodianComponent custodianComponent) {

        "[cancelEntitlementRequest] ".concat(String.valueOf(custodianComponent));
    }

}
