/*
 * Runs DRM agent operations through native methods. Most calls open a native context with
 * openContext, pass the handle in nativeContext to the native method, and call close in a finally
 * block, so the context is released even when the call fails. Integer results from native code go
 * through NativeBridge.toCustodianError, and anything other than SUCCESS becomes a
 * CustodianException carrying that error. The two install paths accept a single payload type and
 * narrow enabledTechnologies to its technology before opening a context. Asynchronous variants
 * hand a Callable to submit, and static helpers load the library and report version data without a
 * context.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.InstallEntitlementAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PayloadType;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.ProvisioningAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultPlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultWidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultAes128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.CollectionUtils;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.NativeBridge;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.Preconditions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Custodian context delegate which opens and closes its own native context
 * for each operation.
 */
public class StaticCustodianContextDelegate extends CustodianContextDelegate {

    String logTag = StaticCustodianContextDelegate.class
            .getSimpleName();

    // ------------------------------------------------------------------------
    // initialization
    // ------------------------------------------------------------------------

    public StaticCustodianContextDelegate(
            Custodian.Initialization init) {
        super(init);
    }

    // ------------------------------------------------------------------------
    // method: resetLicenseStore
    // ------------------------------------------------------------------------

    public void resetLicenseStore() {
        // Runs without opening a context. A CustodianException from the error check is rethrown
        // unchanged so its code is kept, while any other exception is wrapped with
        // GENERAL_DRM_ERROR.
        try {

            final int result = nResetLicenseStore();

            final CustodianError error = NativeBridge.toCustodianError(result);
            if (CustodianError.SUCCESS != error) {
                throw new CustodianException(
                        "Error while resetting license store: " + error,
                        error);
            }

        } catch (CustodianException e) {
            throw e;
        } catch (Exception e) {
            throw new CustodianException("Unhandled exception: "
                    + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
        }
    }

    // ------------------------------------------------------------------------
    // method: isTimeTrusted
    // ------------------------------------------------------------------------

    public boolean isTimeTrusted() {
        // A zero handle means no context is open, so this call opens one and closes it in the
        // finally block; a context that is already open is used and left open.
        boolean contextCreated = (0 == nativeContext);
        if (contextCreated) {
            openContext();
        }

        // set default entitlement handoff delegates for the time trusted
        // check
        final NativeEntitlementHandoffDelegate nativeEntitlementHandoffDelegate = new NativeEntitlementHandoffDelegate(
                null);
        // The native side receives the default handoff delegates for all three technologies the
        // wrapper accepts before the time check runs.
        nativeEntitlementHandoffDelegate
                .setWidevineEntitlementHandoffDelegate(new DefaultWidevineEntitlementHandoffDelegate());
        nativeEntitlementHandoffDelegate
                .setPlayReadyEntitlementHandoffDelegate(new DefaultPlayReadyEntitlementHandoffDelegate());
        nativeEntitlementHandoffDelegate
                .setAes128EntitlementHandoffDelegate(new DefaultAes128EntitlementHandoffDelegate());

        CustodianError result;
        // Any exception thrown in this block is wrapped with GENERAL_DRM_ERROR, and the finally
        // block still closes a context this call opened.
        try {

            nSetEntitlementHandoffDelegate(nativeContext,
                    nativeEntitlementHandoffDelegate);

            result = NativeBridge
                    .toCustodianError(nIsTimeTrusted(nativeContext));
            new StringBuilder("Checking if time is trusted: ").append(result);

        } catch (Exception e) {
            throw new CustodianException("Unhandled exception: "
                    + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
        } finally {
            if (contextCreated) {
                close();
            }
        }

        // Two codes are normal answers: SUCCESS means trusted and UNTRUSTED_TIME means not
        // trusted, and any other code is thrown. For example, UNTRUSTED_TIME passes this check and
        // then yields false.
        if (CustodianError.SUCCESS != result && CustodianError.UNTRUSTED_TIME != result) {
            throw new CustodianException(
                    "Error occurred while checking if time is trusted",
                    result);
        }

        boolean timeTrusted = CustodianError.UNTRUSTED_TIME != result;
        new StringBuilder("Time ").append(timeTrusted ? "is" : "isn't")
                .append(" trusted!");
        return timeTrusted;
    }

    // ------------------------------------------------------------------------
    // method: generateEntitlementRequest
    // ------------------------------------------------------------------------

    /**
     * Uses a private, internal context which is opened and closed by this
     * call.
     */
    public EntitlementRequest generateEntitlementRequest(
            PayloadType payloadType,
            byte[] payload, EntitlementOptions entitlementOptions) {

        // payload and payloadType are required; entitlementOptions may be null, in which case no
        // options are set on the context.
        Preconditions.checkArgument(payload != null);
        Preconditions.checkArgument(payloadType != null);

        setCustodianComponent(null);

        openContext();
        try {

            // configure entitlement options
            if (entitlementOptions != null) {
                setEntitlementOptions(entitlementOptions);
            }

            final NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest = new NativeEntitlementHandoffRequest();

            // The payload type is sent as its enum ordinal, so the integer depends on the order of
            // the PayloadType constants. The last argument is filled by the native call with the
            // request URL and data.
            final int result = nGenerateEntitlementRequest(nativeContext,
                    payloadType.ordinal(), payload,
                    nativeEntitlementHandoffRequest);

            final CustodianError error = NativeBridge.toCustodianError(result);
            if (CustodianError.SUCCESS != error) {
                throw new CustodianException(
                        "Error while generating entitlement", error);
            }

            // The URL and data are read only after a SUCCESS code; the context is closed in
            // finally whether this returns or throws.
            return new EntitlementRequest(
                    nativeEntitlementHandoffRequest.getURL(),
                    nativeEntitlementHandoffRequest.getEntitlementRequestData());
        } finally {
            close();
        }
    }

    // ------------------------------------------------------------------------
    // method: installEntitlementResponseAsync
    // ------------------------------------------------------------------------

    /**
     * Uses a private, internal context which is closed once the asynchronous
     * installation has finished.
     */
    public Future<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult> installEntitlementResponseAsync(
            final byte[] payload,
            final PayloadType payloadType,
            final EntitlementOptions entitlementOptions,
            final EntitlementHandoffDelegate entitlementHandoffDelegate,
            final InstallEntitlementAsyncCallback callback) {

        // Unlike the synchronous install, the handoff delegate is required here.
        Preconditions.checkArgument(entitlementHandoffDelegate != null);
        Preconditions.checkArgument(payload != null);
        Preconditions.checkArgument(payloadType != null);

        setCustodianComponent(null);

        // Set DRM
        switch (payloadType) {
            // Only this payload type is handled: enabledTechnologies is narrowed to the one
            // technology it maps to through technologyResolver, and any other type throws
            // NOT_IMPLEMENTED before a context is opened.
            case PLAYREADY_WEB_INITIATOR:
                enabledTechnologies = CollectionUtils.mapTechnologies(
                        Arrays.asList(DRMTechnology.PLAYREADY), technologyResolver);
                break;

            default:
                throw new CustodianException("Unhandled payload type: "
                        + payloadType, CustodianError.NOT_IMPLEMENTED);
        }

        // The context is opened on the calling thread, while delegate setup, the native install
        // and close run inside the submitted task; if openContext throws, nothing is submitted.
        openContext();
        return submit(new Callable<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult>() {
            @Override
            public InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult call() {

                CustodianError error;
                // Only CustodianException is turned into an error code. Any other exception
                // escapes call(), so the Future fails and the callback is skipped, though finally
                // still closes the context.
                try {

                    addEntitlementHandoffDelegate(entitlementHandoffDelegate);

                    if (entitlementOptions != null) {
                        setEntitlementOptions(entitlementOptions);
                    }

                    error = NativeBridge.toCustodianError(nInstallEntitlementResponse(
                            nativeContext, payloadType.ordinal(), payload));
                } catch (CustodianException e) {
                    error = e.getCustodianError();
                } finally {
                    close();
                }

                // The success flag is true only for SUCCESS. The callback, if given, runs inside
                // the task after the context is closed and receives the same object the Future
                // returns.
                final InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult bridgeResult = new InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult(
                        CustodianError.SUCCESS == error,
                        error);

                if (callback != null) {
                    callback.operationComplete(bridgeResult);
                }

                return bridgeResult;
            }
        });
    }

    // ------------------------------------------------------------------------
    // method: getSupportedDRMTechnologies
    // ------------------------------------------------------------------------

    public static List<DRMTechnology> getSupportedDRMTechnologies(Context context) {
        // Loads the native library, then asks a new TechnologySupportResolver about every entry of
        // ALL_AVAILABLE_DRM_TECHNOLOGIES; the returned list is a fresh copy of the resulting map's
        // keys.
        loadLibrary(context);
        final Map<DRMTechnology, ?> supportedTechnologies = CollectionUtils
                .mapTechnologies(
                        DRMTechnology.ALL_AVAILABLE_DRM_TECHNOLOGIES,
                        new CustodianContextDelegate.TechnologySupportResolver());
        return new ArrayList<DRMTechnology>(supportedTechnologies.keySet());
    }

    public static String getVersionString() {
        final NativeBridge.VersionInfo nativeVersionInfo = NativeBridge.getVersionInfo();
        // Locale.ROOT keeps the output independent of the device locale; e.g. version 2.1, build
        // 77 and revision abc give "2.1 [77 | abc]".
        return String.format(Locale.ROOT, "%s [%s | %s]",
                nativeVersionInfo.version, nativeVersionInfo.build, nativeVersionInfo.revision);
    }

    // ------------------------------------------------------------------------
    // method: installEntitlementResponse
    // ------------------------------------------------------------------------

    public void installEntitlementResponse(byte[] payload, PayloadType type,
                                           EntitlementOptions options,
                                           EntitlementHandoffDelegate delegate) {

        // payload and type are required; options and delegate are optional and are applied only
        // when non-null.
        Preconditions.checkArgument(payload != null);
        Preconditions.checkArgument(type != null);

        setCustodianComponent(null);

        // Set DRM
        switch (type) {
            // This is the same single supported payload type and technology narrowing as the
            // asynchronous variant, and other types throw before any context is opened.
            case PLAYREADY_WEB_INITIATOR:
                enabledTechnologies = CollectionUtils.mapTechnologies(
                        Arrays.asList(DRMTechnology.PLAYREADY), technologyResolver);
                break;

            default:
                throw new CustodianException("Unhandled payload type: "
                        + type, CustodianError.NOT_IMPLEMENTED);
        }

        openContext();
        try {

            // Configure handoff delegate
            if (delegate != null) {
                addEntitlementHandoffDelegate(delegate);
            }

            // Configure entitlement options
            if (options != null) {
                setEntitlementOptions(options);
            }

            // type.ordinal() is the integer sent to native code. A non-SUCCESS code is thrown, and
            // finally still closes the context.
            final int result = nInstallEntitlementResponse(nativeContext,
                    type.ordinal(), payload);

            final CustodianError error = NativeBridge.toCustodianError(result);
            if (CustodianError.SUCCESS != error) {
                throw new CustodianException(
                        "Error while installing entitlement: " + error, error);
            }

        } finally {
            close();
        }
    }

    // ------------------------------------------------------------------------
    // method: performDeviceIntegrityCheckAsync
    // ------------------------------------------------------------------------
    public Future<DeviceIntegrityCheckResult> performDeviceIntegrityCheckAsync(
            final Context context,
            final DeviceIntegrityCheckAsyncCallback callback) {
        return submit(new Callable<DeviceIntegrityCheckResult>() {
            @Override
            public DeviceIntegrityCheckResult call() {
                final boolean deviceIntegrityIsOk;
                // The integrity check runs inside the task. On success the callback receives a
                // result with a null error and the same flag the Future returns. A
                // CustodianException, whether from the check or from the callback itself, yields a
                // result with that error and false, and the callback is not called for it. Other
                // exceptions fail the Future.
                try {

                    final boolean result = performDeviceIntegrityCheck(context);
                    deviceIntegrityIsOk = result;
                    if (callback != null) {

                        callback.operationComplete(context,
                                new DeviceIntegrityCheckResult(null,
                                        deviceIntegrityIsOk));
                    }
                } catch (CustodianException e) {
                    return new DeviceIntegrityCheckResult(
                            e.getCustodianError(), false);
                }

                return new DeviceIntegrityCheckResult(null, deviceIntegrityIsOk);
            }
        });
    }


    // ------------------------------------------------------------------------
    // method: getRadExpirationDate
    // ------------------------------------------------------------------------
    public static long getRadExpirationDate() {
        // Returns the native value unchanged, with no error mapping and no open context.
        return nGetRadExpirationDate();
    }

    // ------------------------------------------------------------------------
    // method: ensureDeviceProvisioned
    // ------------------------------------------------------------------------
    public Future<ProvisioningAsyncCallback> ensureDeviceProvisioned(
            ProvisioningAsyncCallback callback) {
        // not supported for static
        throw new UnsupportedOperationException("Not implemented");
    }

    // ------------------------------------------------------------------------
    // native methods
    // ------------------------------------------------------------------------

    protected native int nResetLicenseStore();

    /**
     * Returns a native status code for NativeBridge.toCustodianError; contextHandle is the current
     * nativeContext value.
     */
    protected native int nIsTimeTrusted(long contextHandle);

    /**
     * Installs the payload in the given context; aPayloadType is a PayloadType ordinal and the int
     * result is a status code.
     */
    protected native int nInstallEntitlementResponse(final long aContext,
                                                     final int aPayloadType, final byte[] aPayloadData);

    /**
     * Fills nativeEntitlementHandoffRequest with the request URL and data and returns a status
     * code; aPayloadType is a PayloadType ordinal.
     */
    protected native int nGenerateEntitlementRequest(final long aContext,
                                                     final int aPayloadType, final byte[] aPayloadDataParameters,
                                                     final NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest);

}
