/*
 * Posts a DRM entitlement request to the license server named in the request and stores the reply
 * for the Custodian. Subclasses build the header map and call sendLicenseRequest. That method adds
 * a play-session header from the weakly held AnalyticsData and sends the call synchronously on one
 * OkHttp client shared by all instances. It maps the outcome to SUCCESS or IO_ERROR and reports
 * failures to the weakly held DrmListener.
 */
package com.melvero.mca.playback.drm;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.melvero.mca.player.AnalyticsData;
import com.melvero.mca.player.DrmListener;
import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.type.PlayerError;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class LicenseHandoffBase implements EntitlementHandoffDelegate {
    private static final String TAG = "a";
    /**
     * Static and created on the first request, then reused by every handoff in the process.
     */
    private static OkHttpClient sharedClient;
    private WeakReference<AnalyticsData> sessionRef = null;
    private WeakReference<DrmListener> drmRef = null;

    public LicenseHandoffBase(WeakReference<DrmListener> drmRef, WeakReference<AnalyticsData> sessionRef) {
        this.drmRef = drmRef;
        this.sessionRef = sessionRef;
    }

    public final CustodianError sendLicenseRequest(EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse, Map<String, String> map) {
        MediaType parse;
        RequestBody create;
        Response execute;
        byte[] bytes;
        String string = entitlementRequest.getServerURL();
        "  URL: ".concat(String.valueOf(string));
        parse = MediaType.parse("text.xml; charset=utf-8");
        create = RequestBody.create(parse, entitlementRequest.getEntitlementRequestData());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // Caller headers are copied first; the map must not be null.
        for (String str2 : map.keySet()) {
            builder.addHeader(str2, map.get(str2));
        }
        String str3;
        AnalyticsData session = this.sessionRef != null ? this.sessionRef.get() : null;
        if (session != null) {
            str3 = session.playSessionId;
            // The header is added only while the session is alive and its id is non-empty.
            if (str3 != null && !str3.isEmpty()) {
                builder.addHeader("X-PlaySessionId", str3);
            }
        }
        Request build = builder.url(string).post(create).build();
        // Built lazily with 15000 ms connect, read and write timeouts and a dispatcher on four
        // fixed threads. It keeps up to four idle connections for 100 ms, follows redirects and
        // retries connection failures.
        if (sharedClient == null) {
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(4);
            sharedClient = new OkHttpClient.Builder().writeTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS).connectTimeout(15000, TimeUnit.MILLISECONDS).dispatcher(new Dispatcher(newFixedThreadPool)).connectionPool(new ConnectionPool(4, 100, TimeUnit.MILLISECONDS)).followRedirects(true).followSslRedirects(true).retryOnConnectionFailure(true).build();
        }
        OkHttpClient okHttpClient = sharedClient;
        if (okHttpClient != null) {
            try {
                // Blocks the calling thread until the response arrives or a timeout fires; the
                // Firebase wrapper adds performance tracing around OkHttp's execute.
                execute = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(build));
                if (execute != null) {
                    int code = execute.code();
                    "statuscode = ".concat(String.valueOf(code));
                    // An error status becomes an exception whose message is the code. A 500, for
                    // example, reaches the generic catch, the DrmListener message ends in ": 500",
                    // and IO_ERROR is returned.
                    if (code >= 400) {
                        execute.body().close();
                        throw new Exception(String.valueOf(code));
                    }
                    bytes = execute.body().bytes();
                    execute.body().close();
                    // The raw body bytes are handed unchanged to the Custodian's response object.
                    entitlementResponse.setEntitlementResponseData(bytes);
                    return CustodianError.SUCCESS;
                }
            } catch (IOException e) {
                "Error accessing ".concat(String.valueOf(string));
                e.getMessage();
                // Network failures such as timeouts are reported to the listener together with the
                // server URL, and then IO_ERROR is returned.
                DrmListener drm = this.drmRef != null ? this.drmRef.get() : null;
                if (drm != null) {
                    drm.onError(PlayerError.ERRORPLAYREADY, ErrorCode.LICENSE_SERVER_ERROR + ": " + e.getMessage(), string, false, e.getMessage());
                }
                return CustodianError.IO_ERROR;
            } catch (Exception e2) {
                e2.getMessage();
                DrmListener drm = this.drmRef != null ? this.drmRef.get() : null;
                if (drm != null) {
                    drm.onError(PlayerError.ERRORPLAYREADY, ErrorCode.LICENSE_SERVER_ERROR + ": " + e2.getMessage(), string, false, e2.getMessage());
                }
                return CustodianError.IO_ERROR;
            }

        }
        // Reached when execute returns null, since the client is non-null after the lazy build.
        new StringBuilder("error = ").append(CustodianError.IO_ERROR);
        return CustodianError.IO_ERROR;
    }
}
