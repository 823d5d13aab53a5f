package com.melvero.mca.gvpclient;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melvero.mca.go.settings.AppPreferences;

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
}
