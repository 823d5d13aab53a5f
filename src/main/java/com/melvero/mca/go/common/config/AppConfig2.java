package com.melvero.mca.go.common.config;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues;
import com.melvero.mca.gvpclient.model.config.General;
import com.melvero.mca.gvpclient.model.config.Global;
import com.melvero.mca.gvpclient.model.config.InAppSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.config.Sso;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.List;

import gt.movistar.go.R;

/**
 * The app's runtime configuration: the GVP configuration built at start, and the settings read
 * from the downloaded key values (GVPConfiguration.getKeyValues()) and the app resources, which
 * the downloaded strings may override.
 */
public final class AppConfig2
{
	private static final AppConfig2 INSTANCE = new AppConfig2();

	private static Context appContext;

	/**
	 * Built by init: from the server settings of the preferences when they are set, else from
	 * AppConfig.
	 */
	public GVPConfiguration gvpConfiguration;

	/**
	 * GLOBAL/SIA/TVOD_ENABLE, read by applySettings.
	 */
	public boolean tVodEnable;

	/**
	 * Whether applySettings was told of a tablet, whose key values are then read.
	 */
	private boolean tablet;

	private AppConfig2()
	{
	}

	public static AppConfig2 getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Builds the GVP configuration once per process and hands it to GVPClient.
	 */
	public void init(Context context)
	{
		appContext = context.getApplicationContext();
		if (gvpConfiguration != null)
		{
			return;
		}
		GVPConfiguration configuration = AppPreferences.buildGvpConfig(appContext, null);
		if (configuration == null)
		{
			boolean tablet = ParamUtils.isTablet(appContext);
			configuration = new GVPConfiguration(appContext, AppConfig.serviceUrl, null,
					Integer.parseInt(AppConfig.platformId), ClientConfig.getDeviceId(appContext), null, AppConfig.locale,
					tablet ? "TABLET_PRODUCT_KEY_PLACEHOLDER" : "PHONE_PRODUCT_KEY_PLACEHOLDER",
					tablet ? "TABLET_LICENSE_SECRET_PLACEHOLDER" : "PHONE_LICENSE_SECRET_PLACEHOLDER");
		}
		gvpConfiguration = configuration;
		GVPClient.setConfiguration(configuration);
		GVPClient.startService(appContext, GVPSpiceService.class);
	}

	/**
	 * Reads the key-value settings and notes the device kind: tablets use the tablet set when
	 * there is one, otherwise the phone set.
	 */
	public void applySettings(Context context, boolean tablet)
	{
		appContext = context.getApplicationContext();
		KeyValues keyValues = GVPConfiguration.getKeyValues();
		this.tablet = tablet;
		tVodEnable = false;
		if (keyValues == null)
		{
			return;
		}
		tVodEnable = keyValues.global != null && keyValues.global.sia != null && keyValues.global.sia.tVodEnable;
	}

	private static Global global()
	{
		KeyValues keyValues = GVPConfiguration.getKeyValues();
		return keyValues != null ? keyValues.global : null;
	}

	/**
	 * The current key values of the device: tablets use the tablet set when there is one.
	 */
	private static InAppSettings inApp()
	{
		KeyValues keyValues = GVPConfiguration.getKeyValues();
		AndroidKeyValues values = keyValues == null ? null
				: INSTANCE.tablet && keyValues.tabAndroid != null ? keyValues.tabAndroid : keyValues.sphAndroid;
		return values != null ? values.inApp : null;
	}

	private static Sso sso()
	{
		Global global = global();
		return global != null ? global.sso : null;
	}

	private static boolean bool(int res)
	{
		return appContext != null && appContext.getResources().getBoolean(res);
	}

	// ---- URLs

	/**
	 * Base of the hybrid HTML pages and of the downloadable strings: the HTML setting of the
	 * preferences when one is chosen, else the built-in one.
	 */
	public String getBaseUrl(Context context)
	{
		String html = AppPreferences.getHtmlTemplate(context);
		return html != null ? html : AppConfig.mobileUrl;
	}

	public static String getUrlRegistration()
	{
		InAppSettings inApp = inApp();
		return inApp != null ? inApp.urlRegistration : null;
	}

	public static String getUrlRememberPassword()
	{
		InAppSettings inApp = inApp();
		return inApp != null ? inApp.urlRememberPassword : null;
	}

	public static boolean isWebviewRegistration()
	{
		InAppSettings inApp = inApp();
		return inApp != null && inApp.webviewRegistration;
	}

	public static boolean isExternalAuth()
	{
		Sso sso = sso();
		return sso != null && Boolean.TRUE.equals(sso.externalAuth);
	}

	public static String getPasswordRecoveryUrl()
	{
		Sso sso = sso();
		return sso != null ? sso.externalAuthPasswordRecoveryUrl : null;
	}

	public static String getTvRegisterUrl()
	{
		Sso sso = sso();
		return sso != null ? sso.externalAuthTVRegisterUrl : null;
	}

	/**
	 * The phone number offered when registration has no valid URL; empty means none.
	 */
	public static String getRegistrationPhone()
	{
		return appContext != null ? appContext.getString(R.string.registration_phone) : null;
	}

	/**
	 * Price pattern in which "%1" stands for the amount.
	 */
	public static String getPriceFormat()
	{
		return appContext != null ? appContext.getString(R.string.price_format) : "%1";
	}

	/**
	 * Icon of an age rating, under the thumbnail server of the instance settings; null without it.
	 */
	public String getAgeRatingIconUrl(long ageRatingId)
	{
		InstanceSettings settings = GVPConfiguration.getInstanceSettings();
		String base = settings != null ? settings.thumbBoxUrl : null;
		if (base == null || base.isEmpty())
		{
			return null;
		}
		return (base.endsWith("/") ? base : base + "/") + "agerating/" + ageRatingId + ".png";
	}

	public static AgeRating findAgeRating(long ageRatingId)
	{
		AgeRating ageRating = new AgeRating();
		ageRating.id = ageRatingId;
		return ageRating;
	}

	public static String getDeviceId(Application application)
	{
		return ClientConfig.getDeviceId(application);
	}

	// ---- features

	public boolean isRecommActive()
	{
		Global global = global();
		return global != null && global.recommStatus != null && global.recommStatus.active;
	}

	public boolean isLiveOttEnabled()
	{
		return bool(R.bool.live_ott_enabled);
	}

	/**
	 * The last-7-days catch-up, when the user's session has the advanced TV service.
	 */
	public boolean hasAdvancedTv()
	{
		GvpSession session = GVPClient.getSession();
		return session != null && session.advancedTVEnabled;
	}

	public boolean isExternalLandingPageEnabled()
	{
		return bool(R.bool.external_landing_page_enabled);
	}

	public boolean isHighLoadRequestsEnabled()
	{
		return bool(R.bool.high_load_requests_enabled);
	}

	public boolean isChromecastEnabled(boolean castEnabled)
	{
		return castEnabled && bool(R.bool.chromecast_enabled);
	}

	/**
	 * Tells whether cast can be set up on this screen: cast enabled and a screen at least
	 * {@code min_cast_screen_height} pixels high.
	 */
	public boolean applyLiveBufferSettings(int screenHeight)
	{
		return isChromecastEnabled(true) && appContext != null
				&& screenHeight >= appContext.getResources().getInteger(R.integer.min_cast_screen_height);
	}

	/**
	 * The casting text fits normal and larger screens.
	 */
	public boolean matchesScreenSize(int screenSize)
	{
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_NORMAL;
	}

	// ---- values

	public long getRootChannelId()
	{
		InstanceSettings settings = GVPConfiguration.getInstanceSettings();
		return settings != null ? settings.rootChannelId : -1;
	}

	public int getBufferCdnSeconds()
	{
		Global global = global();
		return global != null && global.playback != null ? global.playback.bufferCdnSeconds : 0;
	}

	public String getLiveNowLabel()
	{
		Global global = global();
		return global != null && global.recomm != null ? global.recomm.uxLiveNow : null;
	}

	public String getSimilarLabel()
	{
		Global global = global();
		return global != null && global.recomm != null ? global.recomm.uxrSimilar : null;
	}

	public int getDetailRecomNumber()
	{
		return appContext != null ? appContext.getResources().getInteger(R.integer.detail_recom_number) : 0;
	}

	/**
	 * Page load timeout of the hybrid section in milliseconds; 0 keeps the caller's default.
	 */
	public long getLoadTimeout(int deviceType)
	{
		return appContext != null ? appContext.getResources().getInteger(R.integer.webview_load_timeout) : 0;
	}

	// ---- orderings

	public List<OrderDefinition> getOrderingList()
	{
		Global global = global();
		General general = global != null ? global.general : null;
		return general != null && general.defaultOrdering != null ? general.defaultOrdering.orderings : null;
	}

	/**
	 * The recommendation orderings while recommendations are active, else the plain ones.
	 */
	public List<OrderDefinition> getOrderingListForRecomm()
	{
		Global global = global();
		General general = global != null ? global.general : null;
		if (isRecommActive() && general != null && general.defaultOrdering != null
				&& general.defaultOrdering.recommOrderings != null)
		{
			return general.defaultOrdering.recommOrderings;
		}
		return getOrderingList();
	}

	public boolean isValidOrdering(int id)
	{
		return findOrdering(id) != null;
	}

	public String getOrderValue(long id)
	{
		OrderDefinition ordering = findOrdering(id);
		return ordering != null ? ordering.value : null;
	}

	private OrderDefinition findOrdering(long id)
	{
		OrderDefinition ordering = findOrdering(getOrderingListForRecomm(), id);
		return ordering != null ? ordering : findOrdering(getOrderingList(), id);
	}

	private static OrderDefinition findOrdering(List<OrderDefinition> list, long id)
	{
		if (list != null)
		{
			for (OrderDefinition ordering : list)
			{
				if (ordering.id == id)
				{
					return ordering;
				}
			}
		}
		return null;
	}
}
