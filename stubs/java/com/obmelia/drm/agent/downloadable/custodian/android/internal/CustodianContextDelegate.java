package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;
import android.os.Build;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.Preconditions;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the DRM agent's context base class (StaticCustodianContextDelegate extends it). The
 * stand-in has no native agent: no context ever opens and no DRM technology is supported. The
 * device integrity check looks at the device itself: a build signed with test keys or an su binary
 * makes it insecure.
 */
public class CustodianContextDelegate {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The open native context; 0 when none is open. */
    protected long nativeContext;
    protected Map<DRMTechnology, Boolean> enabledTechnologies;
    protected final TechnologySupportResolver technologyResolver = new TechnologySupportResolver();

    public CustodianContextDelegate(Custodian.Initialization init) {
    }

    protected void openContext() {
        throw new CustodianException("No native DRM agent in this build", CustodianError.INVALID_STATE);
    }

    protected void close() {
        nativeContext = 0;
    }

    /** There is no native library to load. */
    protected static void loadLibrary(Context context) {
        Preconditions.checkNotNull(context);
    }

    /** No revocation data is held. */
    protected static long nGetRadExpirationDate() {
        return 0;
    }

    // Without a native context the component, options and delegates have nowhere to go.

    protected void setCustodianComponent(Custodian.CustodianComponent component) {
    }

    protected void setEntitlementOptions(EntitlementOptions options) {
    }

    protected void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
    }

    protected void nSetEntitlementHandoffDelegate(long context, NativeEntitlementHandoffDelegate delegate) {
    }

    protected <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    protected boolean performDeviceIntegrityCheck(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return false;
        }
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return false;
            }
        }
        return true;
    }

    public static class TechnologySupportResolver {

        public boolean isSupported(DRMTechnology technology) {
            return false;
        }
    }
}
