package com.melvero.mca.go.login.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The links and answers of the login form (shown when the device is not trusted) against the
 * backend replacement: register, password recovery, account to be activated.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        GVPClient.setSession(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_login_landing", true).commit();
    }


    /** Waits until the sign-ins the app runs (its trusted one, the analytics upload's) have ended. */
    @After
    public void awaitSignIns() throws Exception {
        TestBackend.awaitSignIns(app);
    }

    /** The launcher activity, its login form shown, once its trusted sign-in has been refused. */
    private LoginActivity form() throws Exception {
        TestBackend.connect(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        awaitSignIns();
        assertTrue(login.findViewById(R.id.button_activity_login_submit).isEnabled());
        return login;
    }

    /** The dialog shown once it differs from the one before. */
    private static AlertDialog nextDialog(AlertDialog before) throws InterruptedException {
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The register link opens the registration page of the key values in the app's web screen. */
    @Test
    public void theRegisterLinkOpensTheRegistrationPage() throws Exception {
        form().findViewById(R.id.text_activity_login_register).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginInAppWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("REGISTER", next.getStringExtra("operation"));
        WebView page = Robolectric.buildActivity(LoginInAppWebActivity.class, next).setup().get().findViewById(R.id.webview);
        assertEquals(TestBackend.server().getBaseUrl() + "/web/register", shadowOf(page).getLastLoadedUrl());
    }

    /** Forgot link, user name dialog, recovery at the backend: a link (or a new password) sent, or the server's error. */
    @Test
    public void theForgotLinkSendsARecoveryLinkToAKnownAddressOnly() throws Exception {
        BackendServer server = TestBackend.server();
        server.set("instanceSettings/IsGalNonDelegateAuthenticationFlag", true);
        server.set("instanceSettings/DisableContactUs", true);
        // instance settings of an earlier test of this process are cached for a minute
        GVPClient.clearCache();
        try {
            LoginActivity login = form();
            assertEquals("We have sent you a link to set a new password.", recover(login, "a link to set a new password.", "ana@mail.example"));
            assertEquals("Unknown e-mail address", recover(login, "a link to set a new password.", "nobody@mail.example"));
            // with contact-us the backend sends a new password instead (Auth/ResetPassword); the loaded
            // settings change too, as a second cache clear finds no cache folder
            server.set("instanceSettings/DisableContactUs", false);
            GVPConfiguration.getInstanceSettings().disableContactUs = false;
            assertEquals("We have sent you a new password.", recover(login, "a new password.", "ana@mail.example"));
            assertEquals("Unknown e-mail address", recover(login, "a new password.", "nobody@mail.example"));
        } finally {
            server.set("instanceSettings/IsGalNonDelegateAuthenticationFlag", false);
            server.set("instanceSettings/DisableContactUs", false);
        }
    }

    private static String recover(LoginActivity login, String sent, String name) throws InterruptedException {
        login.findViewById(R.id.text_activity_login_forgot_password).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter your user name and we will send you " + sent, shadowOf(ask).getMessage().toString());
        ((EditText) shadowOf(ask).getView()).setText(name);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog answer = nextDialog(ask);
        answer.dismiss();
        return shadowOf(answer).getMessage().toString();
    }

    /** A sign-in the server answers with 288 offers the page where the account is activated. */
    @Test
    public void anAccountNotYetActivatedIsSentToTheActivationPage() throws Exception {
        LoginActivity login = form();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextInputLayout) login.findViewById(R.id.text_input_layout_activity_login_username)).getEditText().setText("carla");
        ((TextInputLayout) login.findViewById(R.id.text_input_activity_login_password)).getEditText().setText("carla789");
        login.findViewById(R.id.button_activity_login_submit).performClick();

        AlertDialog dialog = nextDialog(before);
        assertEquals("The user carla has to be activated on the web first.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(TestBackend.server().getBaseUrl() + "/web/activate", browser.getDataString());
    }
}
