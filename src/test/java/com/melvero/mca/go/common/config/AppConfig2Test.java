/*
 * Checks how AppConfig2 builds the client configuration and reads settings. init takes the API
 * URL, content URL, instance id and language from the default shared preferences, or built-in
 * AppConfig values without them, and hands the result to GVPClient. applySettings picks the phone
 * or tablet key values for registration, while sign-on, recommendation and ordering come from the
 * global block. reset clears the configuration before each test so that init builds a new one.
 */
package com.melvero.mca.go.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues;
import com.melvero.mca.gvpclient.model.config.DefaultOrdering;
import com.melvero.mca.gvpclient.model.config.General;
import com.melvero.mca.gvpclient.model.config.Global;
import com.melvero.mca.gvpclient.model.config.InAppSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.config.RecommStatus;
import com.melvero.mca.gvpclient.model.config.Sso;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfig2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppConfig2 config = AppConfig2.getInstance();

    @Before
    public void reset() {
        config.gvpConfiguration = null;
    }

    @Test
    public void initTakesTheServerSettingOfThePreferencesAndHandsItToTheClient() {
        // commit writes synchronously, so init reads these values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_list_apiurl", "http://127.0.0.1:8080/service/")
                .putString("key_list_itaasurl", "http://127.0.0.1:8080/content")
                .putString("key_list_instance_id", "25")
                .putString("key_list_instance_language", "es-GT").commit();

        config.init(app);

        assertEquals("http://127.0.0.1:8080/service/", config.gvpConfiguration.getApiUrl());
        // The content URL is the base with instance id, a default segment and language appended:
        // the base plus "/25/default/es-GT/", with a separating slash added even though the base
        // has none.
        assertEquals("http://127.0.0.1:8080/content/25/default/es-GT/", config.gvpConfiguration.getItaasUrl());
        assertSame(config.gvpConfiguration, GVPClient.getConfiguration());
        // After a second init, the client and AppConfig2 still hold one and the same configuration
        // object.
        config.init(app);
        assertSame(GVPClient.getConfiguration(), config.gvpConfiguration);
    }

    @Test
    public void withoutServerSettingInitUsesTheBuiltInService() {
        // Robolectric gives each test a fresh application, so the preferences written by the
        // previous test are gone and init falls back to AppConfig.
        config.init(app);

        assertEquals(AppConfig.serviceUrl, config.gvpConfiguration.getApiUrl());
        // platformId is kept as a string and parsed to the integer instance id.
        assertEquals(Integer.parseInt(AppConfig.platformId), config.gvpConfiguration.getInstanceId());
        assertEquals(AppConfig.mobileUrl, config.getBaseUrl(app));
    }

    @Test
    public void urlsAndFlagsComeFromTheKeyValuesOfTheDevice() {
        KeyValues keyValues = new KeyValues();
        keyValues.global = new Global();
        keyValues.global.sso = new Sso();
        keyValues.global.sso.externalAuth = true;
        keyValues.global.sso.externalAuthPasswordRecoveryUrl = "https://sso.example/recover";
        keyValues.global.recommStatus = new RecommStatus();
        keyValues.global.recommStatus.active = true;
        keyValues.global.general = new General();
        keyValues.global.general.defaultOrdering = new DefaultOrdering();
        // Two lists of orderings; getOrderValue finds ids from either list: 1 gives "date" and 10
        // gives "relevance".
        keyValues.global.general.defaultOrdering.orderings = Arrays.asList(ordering(1, "date"));
        keyValues.global.general.defaultOrdering.recommOrderings = Arrays.asList(ordering(10, "relevance"));
        keyValues.sphAndroid = device("https://phone.example/register", false);
        keyValues.tabAndroid = device("https://tablet.example/register", true);
        GVPConfiguration.setKeyValues(keyValues);

        // false selects the phone values (sphAndroid), true the tablet ones (tabAndroid).
        config.applySettings(app, false);
        assertEquals("https://phone.example/register", AppConfig2.getUrlRegistration());
        assertFalse(AppConfig2.isWebviewRegistration());
        config.applySettings(app, true);
        assertEquals("https://tablet.example/register", AppConfig2.getUrlRegistration());
        assertTrue(AppConfig2.isWebviewRegistration());

        assertTrue(AppConfig2.isExternalAuth());
        assertEquals("https://sso.example/recover", AppConfig2.getPasswordRecoveryUrl());
        // Not set in these key values, so null.
        assertNull(AppConfig2.getTvRegisterUrl());
        assertTrue(config.isRecommActive());
        assertEquals("relevance", config.getOrderValue(10));
        assertEquals("date", config.getOrderValue(1));
        // Id 7 is in neither ordering list.
        assertFalse(config.isValidOrdering(7));

        GVPConfiguration.setKeyValues(null);
        // With no key values, the getters give null and false rather than throwing.
        config.applySettings(app, true);
        assertNull(AppConfig2.getUrlRegistration());
        assertFalse(config.isRecommActive());

        // key values that come after the settings were applied are read all the same
        GVPConfiguration.setKeyValues(keyValues);
        // No applySettings call follows, yet the new key values are read, and the tablet choice
        // from the last call still holds.
        assertEquals("https://tablet.example/register", AppConfig2.getUrlRegistration());
    }

    /**
     * Fills only the in-app registration settings of one device type.
     */
    private static AndroidKeyValues device(String registrationUrl, boolean webview) {
        AndroidKeyValues values = new AndroidKeyValues();
        values.inApp = new InAppSettings();
        values.inApp.urlRegistration = registrationUrl;
        values.inApp.webviewRegistration = webview;
        return values;
    }

    /**
     * Pairs an ordering id with the value that getOrderValue returns for it.
     */
    private static OrderDefinition ordering(int id, String value) {
        OrderDefinition ordering = new OrderDefinition();
        ordering.id = id;
        ordering.value = value;
        return ordering;
    }
}
