/*
 * Holds the per-instance settings the client builds its request URLs from, plus process-wide state
 * in static fields: the server clock offset, the current instance settings and the current key
 * values. The constructors work out device facts once (a device id kept in shared preferences, a
 * tablet-or-basic type, upper-cased manufacturer and model) and pass them to initialize, which
 * also computes itaasUrl. Later URL helpers such as getCwUrl and getUxrefKey read the static key
 * values, so they return fallback results until setKeyValues has stored data with a recomm
 * section.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.util.UrlUtils;

import java.util.Locale;
import java.util.UUID;

public class GVPConfiguration
{
    private static final String TAG = GVPConfiguration.class.getSimpleName();

    //
    // Constructors
    //
    public GVPConfiguration(Context context,
                            String apiUrl,
                            String overrideUrl,
                            int instanceId,
                            String deviceId1,
                            String deviceId2,
                            String instanceLanguage,
                            String imageUrlTemplate,
                            String clientId,
                            String apiSecretKey)
    {
        // Device id, type, manufacturer and model are worked out before initialize runs, and
        // apiSecretKey ends up in the sessionKey field.
        initialize(apiUrl,
                overrideUrl,
                instanceId,
                instanceLanguage,
                clientId,
                apiSecretKey,
                generateDeviceId(context, deviceId1, deviceId2),
                getDeviceType(context),
                getManufacturer(),
                getModel());

        // Set after initialize, so only this constructor fills imageUrlTemplate; with the other
        // constructor it stays null and getImageUrls falls back to its built-in five-page
        // template.
        this.imageUrlTemplate = imageUrlTemplate;
    }


    private void initialize(String apiUrl,
                            String overrideUrl,
                            int instanceId,
                            String instanceLanguage,
                            String clientId,
                            String sessionKey,
                            String deviceId,
                            int deviceType,
                            String manufacturer,
                            String model)
    {
        // instanceId, instanceLanguage and apiUrl must be assigned before setOverrideUrl, because
        // that setter calls buildItaasUrl, which reads all three.
        this.instanceId = instanceId;
        this.instanceLanguage = instanceLanguage;
        this.apiUrl = apiUrl;
        setOverrideUrl(overrideUrl);
        this.itaasUrl = buildItaasUrl();

        this.clientId = clientId;
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.manufacturer = manufacturer;
        this.model = model;
    }


    /**
     * This method creates a deviceId of the format <deviceId1>-<androidId>-<deviceId2>.  Parts
     * that are missing or known to be invalid are replaced by a placeholder or a random UUID.
     * The id is generated once and then kept in the preferences.
     */
    private static String generateDeviceId(final Context context,
                                           final String deviceId1,
                                           final String deviceId2)
    {
        // The id lives in the private preferences file gvp.xml under the key held in
        // PREFS_DEVICE_ID, so it survives restarts and the arguments are ignored once it exists.
        final SharedPreferences preferences = context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE);

        String deviceId = preferences.getString(PREFS_DEVICE_ID, null);

        if (deviceId == null)
        {
            // build the static device id on the first pass...
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Each part is checked by isValidDeviceId: a bad first part becomes IMEI_PLACEHOLDER
            // and a bad second or third part a fresh random UUID, which is why the result must be
            // stored to stay the same on later runs.
            final String pseudoImei = (isValidDeviceId(deviceId1) ? deviceId1 : IMEI_PLACEHOLDER);
            final String androidIdOrUuid = (isValidDeviceId(androidId) ? androidId : UUID.randomUUID().toString());
            final String secondaryDeviceIdOrUuid = (isValidDeviceId(deviceId2) ? deviceId2 : UUID.randomUUID().toString());

            // Example: deviceId1 A, a valid Android id B and an invalid deviceId2 give A-B-
            // followed by a random UUID.
            deviceId = pseudoImei + '-' + androidIdOrUuid + '-' + secondaryDeviceIdOrUuid;

            // commit writes synchronously, so the id is stored before the constructor continues.
            preferences.edit().putString(PREFS_DEVICE_ID, deviceId).commit();
        } /* if */

        return deviceId;

    } /* generateDeviceId */


    private static int getDeviceType(Context context)
    {
        int deviceType;

        // Only two values come out of this method: TABLET_TYPE for tablets and BASIC_TYPE
        // otherwise, so it never yields STB_TYPE.
        if (ParamUtils.isTablet(context))
        {
            deviceType = TABLET_TYPE;
        }
        else
        {
            deviceType = BASIC_TYPE;
        } /* else */

        return deviceType;

    } /* getDeviceType */


    private static String getManufacturer()
    {
        // Locale.US keeps the upper-casing independent of the device locale, and because
        // manufacturer and model are both upper-cased, the contains check in getDeviceLabel
        // compares like with like.
        return Build.MANUFACTURER.toUpperCase(Locale.US);
    } /* getManufacturer */


    private static String getModel()
    {
        return Build.MODEL.toUpperCase(Locale.US);
    } /* getModel */


    public final String buildItaasUrl()
    {
        int intInstanceId = instanceId;

        // A non-positive id falls back to DEFAULT_INSTANCE_ID and a null language to
        // DEFAULT_LOCALE; getCwUrl applies the same two fallbacks.
        if (intInstanceId <= 0) intInstanceId=DEFAULT_INSTANCE_ID;

        String workingInstanceLanguage = instanceLanguage;

        if (workingInstanceLanguage == null) workingInstanceLanguage=DEFAULT_LOCALE;

        if (overrideUrl != null)
        {
            // With an override, for example base X, instance 7 and language en, the result is
            // X/7/default/en/; setOverrideUrl has already removed one trailing slash, so no double
            // slash appears.
            return overrideUrl + "/" + intInstanceId + DEFAULT_INSTANCE_SET + workingInstanceLanguage + "/";
        }
        else if (apiUrl != null)
        {
            // Without an override the API URL is rewritten: every run of uc followed by lowercase
            // letters becomes contentapi, and each match of the regex service3.0 (its dot matches
            // any character) becomes instanceId/default/language.
            return apiUrl.replaceAll("uc[a-z]+", "contentapi")
                    .replaceAll("service3.0", intInstanceId + DEFAULT_INSTANCE_SET + workingInstanceLanguage);
        }
        else
        {
            return null;
        }
    }


    /**
     * A device id part is valid if it is neither empty nor one of the known placeholder values.
     */
    private static boolean isValidDeviceId(final String id)
    {
        // Null and empty parts are invalid; any other part is compared case-insensitively with
        // every entry of droidIdRegister.
        if (id != null && !id.isEmpty())
        {
            for (final String invalidId : droidIdRegister)
            {
                if (invalidId.equalsIgnoreCase(id))
                {
                    return false;
                }
            } /* for */

            return true;
        }

        return false;

    } /* isValidDeviceId */

    //
    // Constructor types for publicly-visible classes.
    //

    public GVPConfiguration(Context context,
                            String apiUrl,
                            String overrideUrl,
                            int instanceId,
                            String deviceId1,
                            String deviceId2,
                            String instanceLanguage,
                            String clientId,
                            String sessionKey)
    {
        // Same setup as the first constructor, but imageUrlTemplate stays null and the last
        // argument goes straight into sessionKey.
        initialize(apiUrl,
                overrideUrl,
                instanceId,
                instanceLanguage,
                clientId,
                sessionKey,
                generateDeviceId(context, deviceId1, deviceId2),
                getDeviceType(context),
                getManufacturer(),
                getModel());
    }
    
    /**
     * Factory method for the default configuration.
     */
    public static GVPConfiguration create(Context context,
                                          String deviceAndroidId,
                                          String deviceSerialNumber,
                                          String clientId,
                                          String sessionKey)
    {
        // Uses the built-in gateway URL, no override, DEFAULT_INSTANCE_ID and DEFAULT_LOCALE; the
        // two device ids become the first and third parts of the generated device id.
        return new GVPConfiguration(context,
                "https://gateway.example/service/",
                null, DEFAULT_INSTANCE_ID,
                deviceAndroidId, deviceSerialNumber,
                DEFAULT_LOCALE,
                clientId,
                sessionKey);
    }

    /*  Time synchronization utility functions */

    protected static long serverTimeOffset = 0;

    /**
     * Return the estimated server time corrected for the skew with this
     * device's system time.
     *
     * @return server time in seconds
     */
    public static long getServerTime()
    {
        return (System.currentTimeMillis() / 1000) + serverTimeOffset;
    } /* getServerTime */

    /**
     * Return the estimated server time corrected for the skew with this
     * device's system time.
     *
     * @return server time in milliseconds
     */
    public static long getServerTimeMillis()
    {
        // The offset is in seconds, so it is scaled by 1000 here; because syncServerTime works in
        // whole seconds, the correction has whole-second granularity.
        return System.currentTimeMillis() + (serverTimeOffset * 1000);
    } /* getServerTimeMillis */


    /**
     * Computes the offset between this device's system time and the time deduced from
     * server communication.  The server is the reference time.
     *
     * @param unixServerTimeInMillis  The unix-style (seconds-based) server time.
     */
    public static void syncServerTime(final long unixServerTimeInMillis)
    {
        // the server time is in seconds, so divide the system time by 1000 as well...
        // the get functions compensate for the 1000x...
        serverTimeOffset = unixServerTimeInMillis - (System.currentTimeMillis() / 1000);
    } /* syncServerTime */


    public String[] getImageUrls()
    {
        // A non-empty template may hold several URLs separated by semicolons; tokens are replaced
        // first and the string is split afterwards, so each piece gets the same instance and
        // device values.
        if(imageUrlTemplate != null && !imageUrlTemplate.isEmpty())
        {
            final String urls = replaceTokens(imageUrlTemplate);

            return urls.split(";");
        }

        // Without a template, one built-in URL is filled with the instance and device tokens and
        // then expanded into five URLs with {PAGE} set to 1 through 5.
        final String template = replaceTokens("http://media.example/storagearea0/IMAGES/landingpages/{INSTANCE}/{INSTANCE}_and/{INSTANCE}_and_{DEVICE}/{PAGE}_{INSTANCE}_and_{DEVICE}.jpg");

        final String[] urls = new String[5];

        for(int index = 0; index < 5; index++)
        {
            urls[index] = template.replace("{PAGE}", String.valueOf(index + 1));
        } /* for */

        return urls;

    } /* getImageUrls */


    private String replaceTokens(final String templateString)
    {
        // deviceType maps to tab for TABLET_TYPE, sph for BASIC_TYPE and stb for any other value.
        String deviceNameStr = "stb";

        if (deviceType == TABLET_TYPE) deviceNameStr=DEFAULT_TABLET_STRING;
        else if (deviceType == BASIC_TYPE) deviceNameStr=DEFAULT_PHONE_STRING;

        // Every occurrence of {INSTANCE} and {DEVICE} is replaced, not just the first, and
        // instanceId is used as it is, without the DEFAULT_INSTANCE_ID fallback.
        return templateString
                .replace("{INSTANCE}", String.valueOf(instanceId))
                .replace("{DEVICE}", deviceNameStr);

    } /* replaceTokens */


    //
    // Public accessors
    //


    public final int getInstanceId()
    {
        return instanceId;
    }


    /**
     * Returns the encoded device label.
     */
    public final String getDeviceLabel()
    {
        // Example: manufacturer ACME with model ACME X1 gives ACME X1 unchanged, while model X1
        // gives ACME X1 through the concatenation; the label then goes through UrlUtils.encode.
        String label = model.contains(manufacturer) ? model : manufacturer + ' ' + model;
        return UrlUtils.encode(label);
    }


    public final String getOverrideUrl()
    {
        return overrideUrl != null ? overrideUrl : "";
    }


    public final void setOverrideUrl(String url)
    {
        this.overrideUrl = url;

        if (overrideUrl != null && overrideUrl.endsWith("/"))
        {
            // The regex /$ matches only the final character, so a single trailing slash is removed
            // and X// becomes X/.
            this.overrideUrl = overrideUrl.replaceAll("/$", "");
        }

        // Every change of override must rebuild itaasUrl, because getItaasUrl returns the stored
        // value rather than computing it.
        this.itaasUrl = buildItaasUrl();
    }


    public final String getItaasUrl()
    {
        return itaasUrl != null ? itaasUrl : "";
    }

    /**
     * Static, so every configuration object shares the same instance settings and
     * setInstanceSettings replaces them for all of them.
     */
    private static InstanceSettings currentInstanceSettings = new InstanceSettings();

    public static InstanceSettings getInstanceSettings()
    {
        return currentInstanceSettings;
    }

    public static void setInstanceSettings(InstanceSettings instanceSettings)
    {
        currentInstanceSettings = instanceSettings;
    }


    //
    // static key values, shared by all configurations...
    //
    private static KeyValues currentKeyValues = new KeyValues();

    public static ChannelMap getChannelMap()
    {
        return currentKeyValues != null && currentKeyValues.global != null ? currentKeyValues.global.channelMap : null;
    } /* getChannelMap */


    public static KeyValues getKeyValues()
    {
        return currentKeyValues;
    }

    /**
     * Sets the latest key values.
     */
    public static void setKeyValues(KeyValues keyValues)
    {
        new StringBuilder("[setKeyValues] set key values = ").append(keyValues);

        // Static, so the new key values are seen by every configuration; getCwUrl reads them only
        // until cwUrl has first been built.
        GVPConfiguration.currentKeyValues = keyValues;
    } /* setKeyValues */

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof GVPConfiguration))
        {
            return false;
        }

        final GVPConfiguration o = (GVPConfiguration) object;

        // Equality covers only apiUrl (null allowed on both sides), instanceId and deviceType,
        // matching the fields hashed in hashCode, so device ids, keys and other URLs may differ
        // between equal configurations.
        return (o != null) &&
                (o.apiUrl == this.apiUrl || (o.apiUrl != null && o.apiUrl.equals(this.apiUrl))) &&
                o.instanceId == this.instanceId &&
                o.deviceType == this.deviceType;
    } /* equals */


    @Override
    public int hashCode()
    {
        int result = 17;
        result = 31 * result + (apiUrl != null ? apiUrl.hashCode() : 0);
        result = 31 * result + instanceId;
        result = 31 * result + deviceType;

        return result;
    }

    @Override
    public String toString()
    {
        return "GVPConfiguration: apiUrl[" + getApiUrl() + "] itaasUrl[" + itaasUrl +
                "] cwUrl[" + cwUrl +
                "] instanceId[" + instanceId +
                "] instanceLanguage[" + instanceLanguage +
                "]deviceType[" + deviceType +
                "] keyValues[" + currentKeyValues +
                "] (" + super.toString() +
                ")";
    } /* toString */


    public final String getApiUrl()
    {
        return apiUrl != null ? apiUrl : "";
    }


    private String contentWiseHost;

    public final String getCwUrl(String path)
    {
        // cwUrl is built once, on the first call after key values with a recomm section are
        // present, and then reused even if the key values change.
        if (cwUrl == null)
        {
            if (currentKeyValues != null &&
                    currentKeyValues.global != null &&
                    currentKeyValues.global.recomm != null)
            {
                contentWiseHost = currentKeyValues.global.recomm.getContentWiseUrl(deviceType);

                if (contentWiseHost == null)
                    contentWiseHost = "recommendations.cdn.example";

                if (contentWiseHost.indexOf("http") == -1)
                    contentWiseHost = "https://" + contentWiseHost;

                if (contentWiseHost.endsWith("/"))
                    contentWiseHost = contentWiseHost.replaceAll("/$", "");

                int intInstanceId = instanceId;
                if (intInstanceId <= 0) intInstanceId=DEFAULT_INSTANCE_ID;

                String workingInstanceLanguage = instanceLanguage;
                if (workingInstanceLanguage == null) workingInstanceLanguage=DEFAULT_LOCALE;

                cwUrl = contentWiseHost + "/CW_RESOURCE/" + intInstanceId + DEFAULT_INSTANCE_SET + workingInstanceLanguage + "/";
            }
        }
        if (cwUrl != null)
        {
            final String p = cwUrl.replace("CW_RESOURCE", path);

            return p != null ? p : "";
        }
        else
        {
            return "";
        }
    }


    public final String getUxrefKey(String title)
    {
        // DEFAULT is kept when the key values lack a recomm section or uxrefDeviceType; otherwise
        // the name comes from the tablet, stb or phone entry.
        String deviceName = "DEFAULT";

        if (currentKeyValues != null &&
                currentKeyValues.global != null &&
                currentKeyValues.global.recomm != null &&
                currentKeyValues.global.recomm.uxrefDeviceType != null)
        {
            if (deviceType == TABLET_TYPE)
            {
                deviceName = currentKeyValues.global.recomm.uxrefDeviceType.tablet;
            }
            else if (deviceType == STB_TYPE)
            {
                deviceName = currentKeyValues.global.recomm.uxrefDeviceType.stb;
            }
            else
            { // anything else is treated as a phone.
                deviceName = currentKeyValues.global.recomm.uxrefDeviceType.phone;
            } /* else */
        }

        // Example: instance 25, a phone entry of p and title home give 25.p.home; instanceId is
        // used without the default fallback.
        return instanceId + "." + deviceName + "." + title;
    } /* getUxrefKey */


    private static final int BASIC_TYPE = 501;
    private static final int STB_TYPE = 130;
    private static final int TABLET_TYPE = 601;

    private static final String IMEI_PLACEHOLDER = "000000000000000";
    private static final String droidIdRegister[] = {
            IMEI_PLACEHOLDER, "unknown", "8f20eee588c8d7d2", "9774d56d682e549c"};


    private static final String DEFAULT_TABLET_STRING = "tab";
    private static final String DEFAULT_PHONE_STRING   = "sph";

    private static final int DEFAULT_INSTANCE_ID = 25;
    private static final String DEFAULT_LOCALE = "pt-BR";

    private static final String DEFAULT_INSTANCE_SET = "/default/";

    //
    // configuration variables...
    //
    public int instanceId;
    public String instanceLanguage;
    public String apiUrl;
    private String overrideUrl;
    public String itaasUrl;
    /**
     * Holds the result of getCwUrl's first successful build; it is public, so assigning null
     * forces a rebuild on the next call.
     */
    public String cwUrl;

    public String clientId;
    public String sessionKey;

    public int deviceType;

    public String deviceId; // generated by a method
    public String manufacturer;
    public String model;

    public String imageUrlTemplate;

    private static final String PREFS_DEVICE_ID = "did";


} /* class GVPConfiguration */
