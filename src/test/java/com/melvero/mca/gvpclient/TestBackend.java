package com.melvero.mca.gvpclient;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement of stubs/server, started once on a free loopback port, and the app
 * pointed at it through its own server settings (AppPreferences.buildGvpConfig).
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        return server;
    }

    /**
     * Stores the debug server settings, installs the configuration the app builds from them and
     * starts the client's request service.
     */
    public static GVPConfiguration connect(Context context) throws IOException {
        String base = server().getBaseUrl();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("key_checkbox_gvp_conf", true)
                .putString("key_edittext_apiurl", base + "/api/")
                .putString("key_edittext_itaasurl", base + "/contentapi")
                .putString("key_edittext_instance_id", "25")
                .putString("key_edittext_instance_language", "pt-BR")
                .commit();
        GVPConfiguration configuration = AppPreferences.buildGvpConfig(context, null);
        GVPClient.setConfiguration(configuration);
        if (!GVPClient.isManagerStarted()) {
            Application app = (Application) context.getApplicationContext();
            GVPSpiceService service = Robolectric.setupService(GVPSpiceService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GVPSpiceService.class),
                    service.onBind(new Intent(app, GVPSpiceService.class)));
            // bound at once on the manager's thread, so the binding does not wait for this test's main looper
            shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
            GVPClient.startService(app, GVPSpiceService.class);
        }
        return configuration;
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits until the sign-ins the app runs, if any, have ended (a trusted sign-in joins them). */
    public static void awaitSignIns(Context context) throws InterruptedException {
        final boolean[] ended = new boolean[1];
        SessionCallback last = new SessionCallback() {
            @Override
            public void onNewSession(GvpSession session) {
                ended[0] = true;
            }

            @Override
            public void onSessionRequestFailure(ApiException exception) {
                ended[0] = true;
            }
        };
        GVPClient.signInTrustedDevice(context, last);
        // the lambda holds the callback, which the client holds only weakly
        await(() -> ended[0] && last != null);
    }

    /** Runs the request and returns the error that the backend answers it with. */
    public static ApiException failure(GvpRequest<?> request) throws InterruptedException {
        final ApiException[] error = new ApiException[1];
        GVPClient.execute(request, new GvpRequestListener<Object>() {
            @Override
            public void onGvpRequestFailure(ApiException exception) {
                error[0] = exception;
            }
        });
        await(() -> error[0] != null);
        return error[0];
    }
}
