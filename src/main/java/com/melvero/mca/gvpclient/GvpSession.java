/*
 * Holds one user's session state (token, PVR type, channel-map id and the advanced and block TV
 * flags) and persists it in the "gvpsession" shared preferences. A session is either rebuilt with
 * restore or created fresh and logged in with authenticate. The request methods hand work to
 * GVPClient together with callback objects that read and write this object's fields and report
 * through its SessionCallback listener. saveSession and restore must agree on preference keys, and
 * removeSession wipes both this store and RegistrationStore.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.mca.gvpclient.registration.RegistrationStore;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.network.requests.auth.TokenRequest;
import com.melvero.mca.gvpclient.network.requests.login.LoginRequest;
import com.melvero.mca.gvpclient.network.requests.login.SessionRefreshRequest;
import com.melvero.mca.gvpclient.request.api.user.UserServicesRequest;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stores the token. If user is authenticated, keeps all information
 * about him.
 */
public class GvpSession {

    static final String TAG = "u";

    /**
     * Used for preferences and localized error messages, and saveSession writes nothing while it
     * is null.
     */
    Context context;

    public GVPConfiguration configuration;

    /**
     * Starts as an empty AccessToken, and setToken ignores null, so it stays non-null after
     * construction.
     */
    public AccessToken token;

    public PvrType pvrType = PvrType.UNKNOWN;
    /**
     * -1 means no channel map is known yet, and it is filled in by ChannelMapCallback or restore.
     */
    public long channelMapId = -1;

    /**
     * Loaded from RegistrationStore at construction, so it is the store's default when nothing has
     * been saved.
     */
    public String registrationId = "";

    public GvpAccount account;

    /** The signed-in user's id, sent when the device is registered; null until known. */
    public String userId;

    /**
     * Receives onNewSession and onSessionRequestFailure from the callback classes, and it is null
     * for sessions built with the public constructor.
     */
    SessionCallback listener;

    public boolean advancedAgreementAccepted = false;

    public boolean advancedTVEnabled = false;

    /**
     * Stays -1 until updateServices sees an advanced TV service or restore reads a stored id.
     */
    public long advancedTVId = -1;

    public boolean blockTVEnabled = false;

    /**
     * Restore session from preferences, if data is coherent.
     */
    public static GvpSession restore(Context context, GVPConfiguration configuration, SessionCallback listener) {
        // Returns null unless a token string and a non-zero expiration are stored and that token
        // has not expired, and every other field falls back to its default.
        SharedPreferences prefs = context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE);
        if (prefs != null) {
            String tokenString = prefs.getString("token", null);
            long tokenExpiration = prefs.getLong("expiration", 0L);
            String pvrServiceString = prefs.getString("pvr_type", PvrType.UNKNOWN.value());
            boolean advancedTVAgreement = prefs.getBoolean("advancedtv_agreement", false);
            boolean advancedTVEnabled = prefs.getBoolean("advancedtv_enabled", false);
            boolean blockTVEnabled = prefs.getBoolean("blockTVOD_enabled", false);

            long advancedTVId;
            long userChannelMapId;

            // SharedPreferences throws ClassCastException when the stored type differs, so this
            // also reads ids stored as int; for example, a stored int 42 makes getLong throw and
            // getInt then yields 42 widened to long.
            try {
                advancedTVId = prefs.getLong("advancedtv_id", -1L);
                userChannelMapId = prefs.getLong("user_channel_map_id", -1L);
            } catch (ClassCastException ce) {
                advancedTVId = prefs.getInt("advancedtv_id", -1);
                userChannelMapId = prefs.getInt("user_channel_map_id", -1);
            }

            // 0 is the default for a missing expiration key, so it counts as no saved token.
            if (tokenString != null && tokenExpiration != 0L) {
                AccessToken token = new AccessToken();
                token.token = tokenString;
                token.expiration = tokenExpiration;
                if (!token.isExpired()) {
                    // The restored session carries the passed listener, so callbacks started from
                    // it can report back.
                    GvpSession session = new GvpSession(context, configuration, listener);
                    session.setToken(token);
                    session.setPvrType(pvrServiceString);
                    session.advancedTVEnabled = advancedTVEnabled;
                    session.advancedAgreementAccepted = advancedTVAgreement;
                    session.advancedTVId = advancedTVId;
                    session.blockTVEnabled = blockTVEnabled;
                    session.channelMapId = userChannelMapId;
                    return session;
                }
            }
        }
        return null;
    }

    private GvpSession(Context context, GVPConfiguration configuration, SessionCallback listener) {
        this.context = context;
        this.configuration = configuration;
        this.listener = listener;
        this.token = new AccessToken();
        this.account = new GvpAccount(configuration);
        this.registrationId = RegistrationStore.getRegistrationId(context);
    }

    /**
     * Leaves listener null, and authenticate hands its listener only to LoginCallback, not to this
     * field.
     */
    public GvpSession(Context context, GVPConfiguration configuration) {
        this(context, configuration, null);
    }

    @Override
    public String toString() {
        return String.format("[%s] pvrService=%s, token=%s" + " configuration=%s" +
                        " advancedAgreementAccepted=%s advancedTVEnabled=%s advancedTVId=%s" +
                        "blockTVEnabled=%s%s", GvpSession.class.getSimpleName(), pvrType, token, configuration,
                advancedAgreementAccepted, advancedTVEnabled, advancedTVId, blockTVEnabled, super.toString());
    }

    private void setPvrType(String pvrServiceString) {
        this.pvrType = PvrType.fromString(pvrServiceString);
    }

    public final void setToken(AccessToken token) {
        if (token != null) {
            this.token = token;
        }
    }

    public final void authenticate(SessionCallback listener) {
        requestSession(configuration.deviceId, configuration.getDeviceLabel(), registrationId, listener);
    }

    /**
     * The first argument goes into the LoginRequest's exhibition-id slot and the second into its
     * device-id slot, and authenticate fills them with the configured device id and the device
     * label.
     */
    private void requestSession(String exhibitionId, String deviceId, String registrationId, SessionCallback listener) {
        GVPClient.execute(
                new LoginRequest(this, String.valueOf(configuration.deviceType), exhibitionId, deviceId, registrationId),
                new LoginCallback(this, this, listener));
    }

    public final void fetchChannelMap(SessionCallback callback) {
        // SessionRefreshListener handles the reply and reports to the given callback.
        GVPClient.execute(new SessionRefreshRequest(this, String.valueOf(configuration.deviceType), configuration.deviceId), new SessionRefreshListener(this, this, callback));
    }

    public final void fetchServices(GvpRequestListener<List<UserService>> listener) {
        // The caller supplies the listener, for example a ServicesCallback, which passes the list
        // on to updateServices.
        GVPClient.execute(new UserServicesRequest(this), listener, TimeUnit.HOURS.toMillis(1));
    }

    public final void refreshToken() {
        GVPClient.execute(new TokenRequest(this), new SessionTokenListener(this, this));
    }

    protected final void close() {
        removeSession();
    }


    final void removeSession() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stored token is gone before the registration store
        // is cleared.
        sharedPreferences.edit().clear().commit();
        RegistrationStore.clearRegistration(context);
    }

    public final void updateServices(List<UserService> services) {

        // A later matching service overrides fields set by an earlier one. Flags are only ever
        // turned on here, so an empty list leaves every field unchanged, and blockTVEnabled
        // reaches preferences only through a later saveSession call.
        for (UserService service : services) {

            if (service.isPVRService()) {
                setPvrType(service.serviceTypeName);
                saveSession();
            }

            if (service.isAdvancedTVService()) {
                advancedTVEnabled = true;
                advancedAgreementAccepted = service.agreementAccepted;
                advancedTVId = service.id;
                saveSession();
            }

            if (service.isBlockTVoDService()) {
                blockTVEnabled = true;
            }

        }
    }

    protected final void saveSession() {

        if (token != null && context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("config", configuration.toString());
            editor.putString("token", token.token);
            editor.putLong("expiration", token.expiration);
            editor.putString("pvr_type", pvrType.value());
            editor.putBoolean("advancedtv_agreement", advancedAgreementAccepted);
            editor.putBoolean("advancedtv_enabled", advancedTVEnabled);
            editor.putBoolean("blockTVOD_enabled", blockTVEnabled);
            editor.putLong("advancedtv_id", advancedTVId);
            editor.putLong("user_channel_map_id", channelMapId);
            // apply writes asynchronously, whereas removeSession uses commit.
            editor.apply();
        }
    }

    protected final void fetchConfiguration(boolean isAnonymous) {

        if (token != null) {
            if (token != null) {
                // ConfigCallback continues with the channel map and reports through listener, so
                // listener must be set, as it is for restored sessions.
                GVPClient.getKeyValuesWithListener(configuration, isAnonymous, TimeUnit.MINUTES.toMillis(2), new ConfigCallback(this, this), false);
            } else {
                listener.onSessionRequestFailure(new ApiException(context.getString(StringResources.error_no_token)));
            }
        } else {
            listener.onSessionRequestFailure(new ApiException(context.getString(StringResources.error_no_token)));
        }
    }
}
