/*
 * Starts and stops the process-wide Custodian DRM agent. initializeIfRequired does nothing when
 * the Custodian is already initialized; otherwise it reads the signature asset and the PKI
 * material for the chosen technology from the APK assets and hands them to
 * Custodian.initializeCustodian. releaseCustodian also checks isInitialized first, so both calls
 * may be repeated.
 */
package com.melvero.mca.playback.drm;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.melvero.mca.util.file.ApkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class used to initialize the Inside Custodian in the DRM management system.
 */
public class DrmInitializer {


    private static final String TAG = "b";

    /**
     * Guarded by isInitialized, so calling it twice, or before any initialization, does nothing.
     */
    public static void releaseCustodian() {
        if (Custodian.isInitialized()) {
            Custodian.releaseCustodian();
        }
    }

    /**
     * Initialize DRM Custodian with given drmTag.
     *
     * @param context  the Application Context.
     * @param drmTag   the drmTag.
     */
    public static void initializeIfRequired(Context context, DRMTechnology drmTag) {

        new StringBuilder("[initializeDRMIfRequired] ").append(drmTag).append(" initialized?").append(Custodian.isInitialized());
        if (!Custodian.isInitialized()) {

            // PLAYREADY gets its model private key and certificate, and WIDEVINE gets its keybox;
            // any other technology leaves the map empty and initializes with the signature asset
            // alone.
            Map<PKIType, byte[]> pki = new HashMap<>();

            if (drmTag == DRMTechnology.PLAYREADY) {
                pki.put(PKIType.PLAYREADY_MODEL_PRIVATE_KEY, ApkUtils.readAsset(context, "pki/pr_privatekey"));
                pki.put(PKIType.PLAYREADY_MODEL_CERTIFICATE, ApkUtils.readAsset(context, "pki/pr_certificate"));
            } else if (drmTag == DRMTechnology.WIDEVINE) {
                pki.put(PKIType.WIDEVINE_KEY_BOX, ApkUtils.readAsset(context, "pki/widevine_keybox"));
            }

            Custodian.Initialization init = new Custodian.Initialization(
                    context,
                    ApkUtils.readAsset(context, "is-sig.rad"),
                    pki,
                    drmTag
            );

            Custodian.initializeCustodian(init);
        }
    }
}
