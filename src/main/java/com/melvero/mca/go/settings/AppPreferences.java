/*
 * Reads and writes app settings kept in the app's default SharedPreferences, plus single booleans
 * in named preference files, and pushes some of them into other components. Several settings come
 * as a checkbox that chooses between a typed value and a list value, so getHtmlTemplate,
 * getInstanceLanguage and buildGvpConfig first read that checkbox and then read the matching key.
 * Other methods copy a stored flag into shared static state, such as the debug-log switch on
 * DateUtils or the listener flag on the EpgSync instance. Most readers fall back to a fixed
 * default when the context is null.
 */
package com.melvero.mca.go.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.ClientConfig;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.util.DateUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.GVPConfiguration;

import java.util.WeakHashMap;

/**
 * Static holder only; the private constructor stops instances, and every setting is looked up by
 * one of the key strings below.
 */
public final class AppPreferences {
  
  private AppPreferences() {}
  
  private static final String CHECKBOX_EPG_NONSUBSCRIBEDCHANNELS_CONF = "key_checkbox_epg_nonsubscribedchannels_conf";
  private static final String CHECKBOX_GVP_CONF = "key_checkbox_gvp_conf";
  private static final String CHECKBOX_GCM = "key_checkbox_gcm";
  private static final String FORCE_THUMBOX_HTTP = "key_force_thumbox_http";
  private static final String CHECKBOX_LOG_DEBUG_CONF = "key_checkbox_log_debug";
  private static final String LIST_APIURL = "key_list_apiurl";
  private static final String LIST_ITAASURL = "key_list_itaasurl";
  private static final String EDITTEXT_APIURL = "key_edittext_apiurl";
  private static final String EDITTEXT_ITAASURL = "key_edittext_itaasurl";
  private static final String LIST_INSTANCE_ID = "key_list_instance_id";
  private static final String EDITTEXT_INSTANCE_ID = "key_edittext_instance_id";
  private static final String LIST_INSTANCE_LANGUAGE = "key_list_instance_language";
  private static final String EDITTEXT_INSTANCE_LANGUAGE = "key_edittext_instance_language";
  private static final String LANDING_PAGE_URLS_ARRAY = "key_landing_page_urls_array";
  private static final String KEY_PLAYER_CHECK_ROOT = "key_player_check_root";
  private static final String KEY_PLAYER_CHECK_SECURE = "key_player_check_secure";
  private static final String KEY_CONTENT_AVAILABLE_ON_STB = "key_content_available_on_stb";
  private static final String CHECKBOX_HTML = "key_checkbox_html";
  private static final String EDITTEXT_HTML = "key_edittext_html";
  private static final String LIST_HTML = "key_list_html";
  private static final String KEY_CAST_APP_ID = "key_cast_app_id";
  private static final String KEY_ANALYTICS_COUNT = "key_analytics_count";
  private static final String KEY_ANALYTICS_TIMESTAMP = "key_analytics_timestamp";

  private static final String tag = "a";

  
  /**
   * This only switches debug logging on: a false or missing preference leaves
   * DateUtils.debugLogEnabled as it already was and never resets it to false.
   */
  public static void initLogging (Context context) {
    if (getBooleanPref(context, CHECKBOX_LOG_DEBUG_CONF, false)) {
      DateUtils.debugLogEnabled = true;
    }
  }



  /**
   * Returns dfault in three cases: a null context, a null preferences object, or a key that was
   * never stored. The application context is used so that every caller reads the same default
   * preferences file, whichever activity passes itself in.
   */
  private static boolean getBooleanPref(Context context, String pref, boolean dfault) {
    boolean res = dfault;
    if (context == null) return res;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
       res = prefs.getBoolean(pref, dfault);
    }
    return res;
  }



  /**
   * The flag's current value is the default, so if the preference was never stored,
   * notifyListeners stays unchanged.
   */
  public static void loadNonSubscribedChannels(final Context context) {
    EpgSync epgSync = EpgSync.getInstance(context);
    epgSync.notifyListeners = getBooleanPref(context, CHECKBOX_EPG_NONSUBSCRIBEDCHANNELS_CONF, epgSync.notifyListeners);
  }
  
  
  /**
   * Returns a new map holding the count as an Integer and the timestamp as a Long, each 0 when not
   * stored, or null for a null context. The keys are the constant strings held by the static
   * fields, so they stay strongly reachable and the weak map does not drop these entries.
   */
  public static WeakHashMap<String,Object> getAnalyticsState(Context context)
  {
    if (context == null) return null;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      WeakHashMap<String,Object> prs = new WeakHashMap<String,Object>();
      prs.put(KEY_ANALYTICS_COUNT, prefs.getInt(KEY_ANALYTICS_COUNT, 0));
      prs.put(KEY_ANALYTICS_TIMESTAMP, prefs.getLong(KEY_ANALYTICS_TIMESTAMP, 0));
      return prs;
    }
    
    return null;
  }

  /**
   * Both values go through one editor and one commit(), which writes synchronously on the calling
   * thread, so getAnalyticsState never sees a new count with an old timestamp.
   */
  public static void saveAnalyticsState(Context context, int count, long timestamp) {
    if (context == null) return;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(KEY_ANALYTICS_COUNT, count);
      editor.putLong(KEY_ANALYTICS_TIMESTAMP, timestamp);
      editor.commit();
    }
  }
  
  /**
   * When CHECKBOX_HTML is true the typed file name is returned, otherwise the list choice. The
   * result is null if the chosen key is unset or the context is null.
   */
  public static String getHtmlTemplate(Context context) {
    String htmlFilename = null;
    if (context == null) return htmlFilename;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      boolean fileLocal = prefs.getBoolean(CHECKBOX_HTML, false);
      if (fileLocal) {
        htmlFilename = prefs.getString(EDITTEXT_HTML, null);
      } else {
        htmlFilename = prefs.getString(LIST_HTML, null);
      }
    }
    return htmlFilename;
  }

  public static String getCastAppId(Context context) {
    String castAppId = null;
    if (context == null) return castAppId;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      castAppId = prefs.getString(KEY_CAST_APP_ID, null);
    }
    return castAppId;
  }

  /**
   * Starts from AppConfig.language and uses the same CHECKBOX_GVP_CONF switch as buildGvpConfig to
   * pick the typed value or the list value. Hyphens become underscores, so "es-GT" is returned as
   * "es_GT". A stored empty string is not null, so it replaces the default and "" is returned.
   */
  public static String getInstanceLanguage(Context context) {
    String language = AppConfig.language;
    if (context == null) return language;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    String lang = null;
    if (prefs != null) {
      boolean hardcode = prefs.getBoolean(CHECKBOX_GVP_CONF, false);
      if (hardcode) {
          lang = prefs.getString(EDITTEXT_INSTANCE_LANGUAGE, null);
      } else {
          lang = prefs.getString(LIST_INSTANCE_LANGUAGE, null);
      }
      if (lang != null) {
          language = lang.replace("-", "_");
      }
    }
    return language;
  }

  /**
   * Uses the same default as loadNonSubscribedChannels, so with no stored value it reports the
   * flag currently held by EpgSync.
   */
  public static boolean isNonSubscribedChannelsEnabled(final Context context) {
    return getBooleanPref(context, CHECKBOX_EPG_NONSUBSCRIBEDCHANNELS_CONF, EpgSync.getInstance(context).notifyListeners);
  }
  
  /**
   * With a non-null cfg, this updates cfg in place and returns it. With a null cfg, it builds a
   * new configuration. If any of the API URL, itaas URL or instance id is missing, it returns cfg
   * unchanged, which may be null. The language is not required.
   */
  public static GVPConfiguration buildGvpConfig(Context context, GVPConfiguration cfg) {
    GVPConfiguration cfg2 = cfg;
    if (context == null) return cfg2;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    String apiUrl = null;
    String itaasUrl = null;
    String instanceId = null;
    String language = null;
    if (prefs != null) {
      boolean hardcode = prefs.getBoolean(CHECKBOX_GVP_CONF, false);
      if (hardcode) {
        apiUrl = prefs.getString(EDITTEXT_APIURL, null);
        itaasUrl = prefs.getString(EDITTEXT_ITAASURL, null);
        instanceId = prefs.getString(EDITTEXT_INSTANCE_ID, null);
        language = prefs.getString(EDITTEXT_INSTANCE_LANGUAGE, null);
      } else {
        apiUrl = prefs.getString(LIST_APIURL, null);
        itaasUrl = prefs.getString(LIST_ITAASURL, null);
        instanceId = prefs.getString(LIST_INSTANCE_ID, null);
        language = prefs.getString(LIST_INSTANCE_LANGUAGE, null);
      }
      if (apiUrl != null && instanceId != null && itaasUrl != null) {
        // The instance id is stored as a string, so a non-numeric value such as "12a" makes
        // Integer.valueOf throw NumberFormatException out of this method.
        int instanceIdNumber = Integer.valueOf(instanceId);
        // Defaults to "" so that the emptiness check below keeps the existing imageUrlTemplate
        // when no landing page URL is stored.
        String landingpageurl = prefs.getString(LANDING_PAGE_URLS_ARRAY, "");
        if (cfg != null) {
          cfg.apiUrl = apiUrl;
          cfg.setOverrideUrl(itaasUrl);
          cfg.instanceId = instanceIdNumber;
          // buildItaasUrl runs only after the fields above are assigned, and again below after the
          // language is set. Whatever it derives from cfg therefore reflects the newest values,
          // and cwUrl is cleared each time.
          cfg.itaasUrl = cfg.buildItaasUrl();
          cfg.cwUrl = null;
          // A null language also passes this check, because "".equals(null) is false, so an unset
          // language sets instanceLanguage to null.
          if (!"".equals(language)) {
            cfg.instanceLanguage = language;
            cfg.itaasUrl = cfg.buildItaasUrl();
            cfg.cwUrl = null;
          }
          if (!"".equals(landingpageurl)) {
            cfg.imageUrlTemplate = landingpageurl;
          }
        } else {
          // The phone pair is the default and is replaced by the tablet pair when
          // ParamUtils.isTablet reports a tablet.
          String productKey = "PHONE_PRODUCT_KEY_PLACEHOLDER";
          String licenseKey = "PHONE_LICENSE_SECRET_PLACEHOLDER";
          if (ParamUtils.isTablet(context)) {
            productKey = "TABLET_PRODUCT_KEY_PLACEHOLDER";
            licenseKey = "TABLET_LICENSE_SECRET_PLACEHOLDER";
          }
          cfg2 = new GVPConfiguration(context.getApplicationContext(),
              apiUrl,
              itaasUrl,
              instanceIdNumber,
              ClientConfig.getDeviceId(context),
              null,
              language,
              landingpageurl,
              productKey,
              licenseKey);
        }
      }
    }
    return cfg2;
  }
  
  /**
   * Defaults to enabled, including when the context is null.
   */
  public static boolean isGcmEnabled(Context context) {
    if (context == null) return true;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      return prefs.getBoolean(CHECKBOX_GCM, true);
    } else {
      return true;
    }
  }

  /**
   * The stored default is true; false comes back only when the preferences object is null.
   */
  public static boolean isForceThumboxHttp(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      return prefs.getBoolean(FORCE_THUMBOX_HTTP, true);
    } else {
      return false;
    }
  }

  /**
   * Root checking defaults to on. The secure check below defaults to off in every fallback.
   */
  public static boolean isPlayerCheckRoot(Context context) {
    if (context == null) return true;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      return prefs.getBoolean(KEY_PLAYER_CHECK_ROOT, true);
    } else {
      return true;
    }
  }

  public static boolean isPlayerCheckSecure(Context context) {
    if (context == null) return false;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      return prefs.getBoolean(KEY_PLAYER_CHECK_SECURE, false);
    } else {
      return false;
    }
  }

  /**
   * Reads a private named preferences file, separate from the default file used above. A missing
   * key reads as false.
   */
  public static boolean getBooleanFromPrefFile(Context context, String fileName, String item) {
    boolean value = false;
    SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    if (prefs != null) {
      value = prefs.getBoolean(item, false);
    }
    return value;
  }

  /**
   * Counterpart of getBooleanFromPrefFile for the same file and key; commit() writes synchronously
   * before returning.
   */
  public static void setPrefFileBoolean(Context context, String fileName, String item, boolean value) {
    SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(item, value);
      editor.commit();
    }
  }

  public static boolean isContentAvailableOnStb(Context context) { // default el contenido esta disponible
    if (context == null) return true;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    boolean value = prefs.getBoolean(KEY_CONTENT_AVAILABLE_ON_STB, true);
    return value;
  }

  /**
   * Writes the key that isContentAvailableOnStb reads, which reports true until this stores false.
   */
  public static void setContentAvailableOnStb(Context context, boolean value) {
    if (context == null) return;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(KEY_CONTENT_AVAILABLE_ON_STB, value);
      editor.commit();
    }
  }
}
