/*
 * Singleton that brings DRM up for playback and records the outcome as a status code.
 * initDrmWithChecks can reject rooted devices, copies the DRM asset folder once per process and
 * initializes the Custodian for PlayReady. It can then wait for the Custodian's asynchronous
 * integrity check, which reaches SecureCheckCallback through IntegrityCallbackAdapter. Every path
 * stores the code in status before calling the DrmInitCallback, so getStatus reflects the last
 * finished attempt.
 */
package com.melvero.mca.playback.drm;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.melvero.mca.util.file.ApkUtils;

import java.lang.ref.WeakReference;

public class DrmManager implements DrmService {

    static final String TAG = "d";

    /**
     * These are the defaults initDrmAsync uses until initDrmWithChecks overwrites them: the root
     * check is on and the integrity check is off.
     */
    private boolean rootChecked = true;
    private boolean integrityCheck = false;
    private static DrmManager instance;
    /**
     * Static, so the asset copy happens at most once per process; it is set only after the copy
     * returns without throwing.
     */
    private static boolean personalized = false;
    private WeakReference<Context> contextRef;
    int status = -1;

    private DrmManager(Context context) {
        "[constructor] ".concat(String.valueOf(context));
        if (context != null) {
            if (contextRef == null){
                contextRef = new WeakReference<>(context.getApplicationContext());
            }
        }
    }
    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static DrmService getInstance(Context context) {
        if (instance == null) {
            instance = new DrmManager(context);
        }
        return instance;
    }

    public static DrmService peekInstance() {
        return instance;
    }

    public final int getStatus() {
        return status;
    }

    @Override
    public final void releaseDrm() {

        DrmInitializer.releaseCustodian();
    }

    @Override
    public final void initDrmWithChecks(Context context, boolean checkRoot, boolean checkSec, DrmInitCallback callback) {

        rootChecked = checkRoot;
        integrityCheck = checkSec;
        boolean root = checkRoot && ApkUtils.isRootedDevice();
        new StringBuilder("[initDRMAsync.checkRoot] root=").append(root).append(" (checked = ").append(checkRoot).append(")");
        if (root) {
            status = -1000;
            if (callback != null) {
                callback.onResult(-1000);
            }
            return;
        }
        // Personalization and the Custodian start run before the integrity check, so on the
        // insecure path SecureCheckCallback releases a Custodian that was just initialized.
        boolean result = checkPersonalization();

        if (checkSec) {
            SecureCheckCallback call = new SecureCheckCallback(this, checkSec, callback, result);
            Custodian.performDeviceIntegrityCheckAsync(context, new IntegrityCallbackAdapter(this, call));
        } else {
            this.notifyResult(result, callback);
        }
    }
    void notifyResult(boolean result, DrmInitCallback callback){
        int res = result ? 0 : -1;
        new StringBuilder("[initDRMAsync.result] ").append(result).append(" (code = ").append(res).append(")");
        status = res;
        if (callback != null)
            callback.onResult(res);
    }
    public final void initDrmAsync(Context context, DrmInitCallback callback) {

        this.initDrmWithChecks(context, this.rootChecked,this.integrityCheck, callback);
    }

    /**
     * Uses the application context captured by the constructor, not the caller's. If the instance
     * was built with a null context, contextRef is null, the lookup throws, the exception is
     * caught and the method returns false, so status becomes -1.
     */
    private boolean checkPersonalization(){
        try{
            final Context context = contextRef.get();
            new StringBuilder("[checkPersonalization] drmsetup = ").append(personalized);
            if (!personalized) {
                ApkUtils.copyAssetFolderToLocalStorage(context, "voDRM", ".vodrm/");
                personalized = true;
            }
            //initialize custodian
            DrmInitializer.initializeIfRequired(context, DRMTechnology.PLAYREADY);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
