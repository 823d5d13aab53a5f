package com.melvero.mca.gvpclient;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.epg.ItaasServiceCache;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.local.LocalExecutor;
import com.melvero.mca.gvpclient.local.LocalTask;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.Request;
import com.melvero.mca.gvpclient.request.api.user.GetUserRequest;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;
import com.melvero.mca.gvpclient.request.backend.auth.DeviceDataRequest;
import com.melvero.mca.gvpclient.request.backend.auth.PasswordRecoveryRequest;
import com.melvero.mca.gvpclient.request.backend.auth.PasswordResetRequest;
import com.melvero.mca.gvpclient.request.backend.auth.SessionDataRequest;
import com.melvero.mca.gvpclient.request.backend.auth.SignInRequest;
import com.melvero.mca.gvpclient.request.backend.config.KeyValuesRequest;
import com.melvero.mca.gvpclient.request.backend.session.SessionRefreshRequest;
import com.melvero.mca.gvpclient.request.backend.time.ServerTimeRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point holding the configuration, the current session and the spice manager; all GVP
 * requests go through it.
 */
public final class GVPClient {

    static final String TAG = "a";

    static GVPConfiguration configuration;

    private static GvpSession session;

    private static SpiceManager spiceManager;

    private static int pageSize = 4;

    static long defaultTimeout;

    /**
     * Callers waiting for the single session request in progress, held weakly so a waiting
     * callback does not keep its owner alive.
     */
    static List<WeakReference<SessionCallback>> pendingListeners = new ArrayList<WeakReference<SessionCallback>>();

    private static SessionCallback defaultListener = new SessionListenerNotifier();

    private GVPClient() {
    }

    /**
     * Closes the given session without notifying any callback
     */
    static void discardSession(GvpSession expiredSession) {
        // A null callback means nobody is notified of the close.
        closeSession(expiredSession, null);
    }

    /**
     * Executes a paginated request
     */
    public static <T> void executePaginated(
            final Request request,
            final long cacheDuration,
            final boolean forceRefresh,
            final GvpRequestListener<GVPPaginatedList<T>> listener) {

        // Without a started manager the listener fails at once and nothing is sent.
        if (spiceManager == null) {
            listener.onGvpRequestFailure(new ApiException("error"));
            return;
        }

        final EpgSync epgSync = EpgSync.peekInstance();
        final ChannelDatabase cache = (epgSync != null) ? epgSync.getDatabase() : null;

        final String requestCacheKey = ((GvpRequest) request).getCacheKeyString();
        // The first page key is the request key twice, e.g. "k" gives "k_k", the same
        // "request_page" form getNextPage uses.
        final String firstPageCacheKey = requestCacheKey + "_" + requestCacheKey;

        // The whole request is stored with timestamp 0 until every page is in; the listener
        // rewrites it with the server time.
        insertPaginatedRequest(cache, requestCacheKey, 0);

        final PaginatedRequestListener<T> requestListener = new PaginatedRequestListener<>(
                cache, firstPageCacheKey, listener, request, requestCacheKey, cacheDuration, forceRefresh);

        execute((GvpRequest) request, requestListener, cacheDuration);
    }

    public static void insertPaginatedRequest(ChannelDatabase cache, String firstPageCacheKey, long expectedServerTime) {
        if (cache != null) {
            // No database means nothing is recorded; the task reports to no listener.
            executeLocal(new PaginatedRequestInsertTask(firstPageCacheKey, expectedServerTime, cache), null);
        }
    }

    /**
     * Executes a GVP request caching the result in the local store when success response exists.
     */
    public static <T> void execute(final GvpRequest<T> gvpRequest, final GvpRequestListener<T> listener, final long cacheDuration) {
        // Successful responses pass through CacheWriteTask before reaching the caller.
        CachingRequestListener<T> realListener = new CachingRequestListener<>(gvpRequest, listener);

        // With no manager the request is dropped and the listener is never called.
        if (spiceManager != null) {
            spiceManager.execute(gvpRequest, gvpRequest.getCacheKey(), cacheDuration, realListener);
        }
    }

    public static <T> void executeLocal(LocalTask<T> task, ResultListener<T> listener) {
        // A null task reports a null result, so the listener must be non-null in that case.
        if (task == null) {
            listener.onSuccess(null);
            return;
        }

        LocalExecutor.execute(task, listener);
    }

    public static <T> void execute(LocalTask<T> task, ResultListener<T> listener) {
        executeLocal(task, listener);
    }

    public static <T> void executeTask(LocalTask<T> task, ResultListener<T> listener) {
        executeLocal(task, listener);
    }

    /**
     * Runs the one-off start-up task of the app.
     */
    public static <T> void initClient(LocalTask<T> task, ResultListener<T> listener) {
        executeLocal(task, listener);
    }

    /**
     * Entry point to sign into a GVP Backend using the provided credentials.
     *
     * @param context        Activity context
     * @param customUserName The user name, or null to reuse or restore the current session
     * @param customPassword User password
     */
    private static synchronized void requestSession(
            final Context context,
            final SessionCallback listener,
            final ClientAction action,
            final String customUserName,
            final String customPassword) {

        // The listener may be null only on this path; the later paths call it without a check.
        if (context == null || spiceManager == null) {
            if (listener != null) {
                listener.onSessionRequestFailure(new ApiException("Internal exception"));
            }
            return;
        }
        else if (customUserName == null) {
            // With no user name, a current unexpired session is returned at once without any
            // request.
            if (session != null && session.token != null && !session.token.isExpired()) {
                listener.onNewSession(session);
                return;
            }

            // Otherwise a stored session is restored and refreshed instead of signing in again.
            GvpSession restoredSession = GvpSession.restore(context, configuration, listener);
            if (restoredSession != null) {

                SessionStateListener sessionListener = new SessionStateListener(new GVPClient(), context, listener, ClientAction.GET_CACHED_SESSION, null, null);
                restoredSession.listener = sessionListener;
                startSessionRefresh(restoredSession, sessionListener, true, ParamUtils.isTablet(context));
                return;
            }
        }

        // Only the first caller starts the server time sync; later callers are queued and notified
        // together through defaultListener when it ends.
        if (pendingListeners.size() == 0) {
            //no sessions done, start refresh process
            pendingListeners.add(new WeakReference<>(listener));
            SessionStateListener stateListener = new SessionStateListener(new GVPClient(), context, defaultListener, action, customUserName, customPassword);
            // Time sync runs first; TimeSyncCallback carries the flow on with stateListener.
            execute(new ServerTimeRequest(configuration), new TimeSyncCallback(stateListener));
        }
        else {
            pendingListeners.add(new WeakReference<>(listener));
        }
    }

    protected static void startSessionRefresh(GvpSession restoredSession, SessionStateListener sessionListener, boolean notifyNewSession, boolean isTablet) {
        // The refresh result is cached for 60000 ms, one minute.
        execute(new SessionRefreshRequest(configuration), new InstanceSettingsCallback(new GVPClient(), restoredSession,
                sessionListener, notifyNewSession, isTablet), 60000L);
    }

    /**
     * Sent without a cache key or cache duration.
     */
    public static <T> void execute(GvpRequest<T> gvpRequest, RequestListener<GvpResponse<T>> listener) {
        CachingRequestListener<T> realListener = new CachingRequestListener<>(gvpRequest, listener);

        if (spiceManager != null) {
            spiceManager.execute(gvpRequest, realListener);
        }
    }

    /**
     * Get the page size to be used
     **/
    public static int getPageSize() {
        return pageSize;
    }

    /**
     * Set the page size to be used; negative values are ignored
     **/
    public static void setPageSize(int size) {
        // Zero is accepted and becomes the thread count and connection pool size of a client built
        // afterwards.
        if (size >= 0) {
            pageSize = size;
        }
    }

    /**
     * Get the current GVP configuration
     *
     * @return Current configuration object
     */
    public static GVPConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Set the current configuration, overriding current values
     */
    public static void setConfiguration(GVPConfiguration configuration) {
        GVPClient.configuration = configuration;
    }

    /**
     * Sign in with user name and password
     *
     * @param context  The activity or application context
     * @param callback Notified with the new session or the failure
     * @param userName The user name
     * @param password The password
     */
    public synchronized static void signIn(
            Context context,
            final SessionCallback callback,
            String userName,
            String password) {
        requestSession(context, callback, ClientAction.SIGN_IN_AS_USER, userName, password);
    }

    /**
     * Get the current user session. It is necessary to be signed in before getting the session
     * otherwise null is returned
     *
     * @return The user session or null if the user is not signed in
     */
    public static GvpSession getSession() {
        return session;
    }

    public static GvpSession getCurrentSession() {
        return session;
    }

    /**
     * Reuses the current session or signs in again with the trusted device credentials.
     */
    public static void getSession(Context context, SessionCallback callback) {
        signInTrustedDevice(context, callback);
    }

    public static void refreshSession(Context context, SessionCallback callback) {
        signInTrustedDevice(context, callback);
    }

    public static void requestSession(Context context, SessionCallback callback) {
        signInTrustedDevice(context, callback);
    }

    /**
     * Loads the user of the current session; without one, sessionCallback gets the failure.
     */
    public static void getUser(SessionCallback sessionCallback, ResultListener<User> listener) {
        if (session == null) {
            sessionCallback.onSessionRequestFailure(new ApiException("No session"));
            return;
        }
        execute(new GetUserRequest(session), new ResultRelay<User>(listener));
    }

    /**
     * Forgets the session and its stored copy, so the next request signs in again.
     */
    static void invalidateSession(GvpSession invalidSession) {
        if (invalidSession != null) {
            if (invalidSession == session) {
                session = null;
            }
            invalidSession.close();
        }
    }

    /**
     * Returns true if the task manager is started and a session exists
     */
    public static boolean isSessionActive() {
        return (spiceManager != null && session != null);
    }

    /**
     * Returns true when the task manager has already been initialized
     */
    public static boolean isManagerStarted() {
        return spiceManager != null;
    }

    public static void logout(SessionCallback callback) {
        signOut(callback);
    }

    /**
     * Closes the current active session
     */
    public static void signOut(SessionCallback callback) {
        // The callback gets the closed session before the field is cleared.
        closeSession(session, callback);
        session = null;
    }

    private static void closeSession(GvpSession expiredSession, SessionCallback callback) {

        if (expiredSession != null) {
            // The channel map is fetched with SignOutListener before the session is closed.
            expiredSession.fetchChannelMap(new SignOutListener());
            expiredSession.close();
        }

        if (callback != null) {
            // The callback receives the closed session, which may be null.
            callback.onNewSession(expiredSession);
        }
    }

    /**
     * Remove all cached data in memory and database.
     */
    public static void clearCache() {
        // In-memory caches are emptied first, then pending EPG requests are cancelled and the sync
        // state reset, then the spice cache and service caches.
        ItaasServiceCache.clearServices();
        GenreCache.clearGenres();
        UserRightsCache.clear();

        EpgSync sync = EpgSync.peekInstance();
        if (sync != null) {
            EpgSync.cancelRequests();
            sync.resetSyncState();
        }

        if (spiceManager != null) {
            spiceManager.removeAllDataFromCache();
        }

        GVPSpiceService.clearCaches();
    }

    /**
     * Initiates a password recover process using the recovery email address, or cell phone number
     */
    public synchronized static void recoverPassword(Context context, final SessionCallback callback, String emailAddressOrCellPhone, boolean isEmailAddress) {
        if (context == null) {
            // Fails with code -100004 and sends no request; the callback must be non-null.
            callback.onSessionRequestFailure(new ApiException("", -100004));
            return;
        }

        AuthRequest request;

        // An email address uses the recovery request; anything else is treated as a phone number
        // for the reset request.
        if (isEmailAddress) {
            request = new PasswordRecoveryRequest(configuration, emailAddressOrCellPhone);
        }
        else {
            request = new PasswordResetRequest(configuration, emailAddressOrCellPhone);
        }

        // Build a listener to manage this current callback object
        final SessionStateListener sessionStateListener = new SessionStateListener(new GVPClient(), callback, ClientAction.RECOVER_PASSWORD, emailAddressOrCellPhone);

        execute(request, new BooleanResultCallback(new GVPClient(), sessionStateListener));
    }

    /**
     * Creates the RoboSpice SpiceManager if needed and starts it.
     *
     * @param context The application context
     */
    public static void startService(Context context, Class<? extends SpiceService> spiceServiceClazz) {
        // The manager is created once; later calls only start it when it is stopped and a context
        // is given.
        if (spiceManager == null) {
            spiceManager = new GvpSpiceManager(new GVPClient(), spiceServiceClazz);
        }

        if (!(spiceManager.isStarted()) && context != null) {
            spiceManager.start(context);
        }
    }

    /**
     * Stores a new session, and closes any previous session
     */
    public static void setSession(GvpSession newSession) {

        // Setting the same instance again closes nothing; an older session is closed only after
        // the new one is stored.
        if (newSession != session) {
            GvpSession expiredSession = session;

            session = newSession;

            if (expiredSession != null) {
                expiredSession.close();
            }
        }
    }

    /**
     * Requests the session data
     */
    public static void fetchSessionData(Context context, final SessionCallback listener) {

        execute(new SessionDataRequest(configuration), new AccessTokenCallback(new GVPClient(), context, listener));
    }

    /**
     * Requests the device data
     */
    protected static void fetchDeviceData(Context context, final SessionStateListener listener) {

        execute(new DeviceDataRequest(configuration), new AccessTokenCallback(new GVPClient(), context, listener));
    }

    /**
     * Signs in with the given user name and password
     */
    protected static void signInWithCredentials(Context context, final SessionStateListener listener, final String customUserName, final String customPassword) {

        execute(new SignInRequest(configuration, customUserName, customPassword), new SessionTokenCallback(new GVPClient(), context, listener));
    }

    /**
     * Signs in again with the trusted device credentials, using the default timeout
     *
     * @param errorListener Callback notified of the result
     */
    public static void executeRequest(Context context, final ErrorListener errorListener) {
        // defaultTimeout is passed on as the cache duration offset.
        executeRequestWithTimeout(context, new ErrorListenerAdapter(errorListener), defaultTimeout);
    }

    public static <T> void executeRequest(GvpRequest<T> request, GvpRequestListener<T> listener) {
        execute(request, listener);
    }

    public static void executeRequestWithTimeout(Context context, final ErrorListener errorListener, final long cacheDurationOffset) {
        signInTrustedDevice(context, new TokenRefreshListener(errorListener, cacheDurationOffset));
    }

    /**
     * Re-authenticates with the trusted device credentials
     */
    public static void signInTrustedDevice(Context context, final SessionCallback listener) {
        // A null user name makes requestSession reuse or restore a session before signing in.
        requestSession(context, listener, ClientAction.SIGN_IN_TRUSTED_DEVICE, null, null);
    }

    /**
     * Cancel all currently active GVP requests.
     */
    public static void cancelAllRequests() {
        if (spiceManager != null) {
            spiceManager.cancelAllRequests();
        }
    }

    public static void getKeyValuesWithListener(final GVPConfiguration configuration, final boolean tabLargeFont, final long cacheDuration,
                                                final GvpRequestListener<KeyValues> listener, final boolean reload) {

        final KeyValues keyValues = GVPConfiguration.getKeyValues();

        // A request is sent when a reload is forced or the cached values are missing or invalid;
        // otherwise the cached values are returned synchronously.
        if (reload || keyValues == null || !keyValues.isValid()) {
            final KeyValuesGroup[] requestGroups = new KeyValuesGroup[]{
                    KeyValuesGroup.CHANNELMAP,
                    KeyValuesGroup.ANALYTICS,
                    KeyValuesGroup.DEFAULTSETTINGS,
                    KeyValuesGroup.PLAYER,
                    KeyValuesGroup.RESUME,
                    KeyValuesGroup.LANGUAGE_ORDER,
                    KeyValuesGroup.GENERAL,
                    KeyValuesGroup.SIA,
                    KeyValuesGroup.RECOMM,
                    KeyValuesGroup.RECOMM_STATUS,
                    KeyValuesGroup.PLAYBACK,
                    KeyValuesGroup.NETFLIX,
                    KeyValuesGroup.SSO,
                    KeyValuesGroup.INAPP
            };

            KeyValuesComponent applicationKeyValuesComponent = tabLargeFont ? KeyValuesComponent.TABANDROID : KeyValuesComponent.SPHANDROID;

            // device type 130 selects the TV component, 501 the phone component, any other the tablet one
            switch (configuration.deviceType) {
                case 130:
                    applicationKeyValuesComponent = KeyValuesComponent.ANDROIDTV;
                    break;
                case 501:
                    applicationKeyValuesComponent = KeyValuesComponent.SPHANDROID;
                    break;
                default:
                    applicationKeyValuesComponent = KeyValuesComponent.TABANDROID;
                    break;
            }

            final KeyValuesComponent[] requestComponents = new KeyValuesComponent[]{
                    KeyValuesComponent.GLOBAL,
                    KeyValuesComponent.GVPPLAYER,
                    KeyValuesComponent.GVPNOTIFICATIONS,
                    applicationKeyValuesComponent
            };

            final KeyValuesRequest request = new KeyValuesRequest(configuration,
                    requestComponents, requestGroups);

            execute(request, listener, cacheDuration);
        }
        else {
            listener.onGvpRequestSuccess(keyValues);
        }
    }

    /**
     * Requests one further page of a paginated request, keyed by the first request's key and the page's own key
     */
    static void getNextPage(ChannelDatabase cache, GvpRequest request, String requestCacheKey, long cacheDuration,
                            boolean forceRefresh, GVPPaginatedList paginatedList, GvpRequestListener listener) {
        // Example: first request key "k" and page key "p2" give "k_p2".
        String pageCacheKey = request.getCacheKeyString();
        String cacheKey = requestCacheKey + "_" + pageCacheKey;

        // The page is stored with timestamp 0 until its NextPageCallback handles it.
        insertPaginatedRequest(cache, cacheKey, 0L);

        // Only a request that already has a cache key gets the page key, so an uncached request
        // stays uncached.
        if (request.getCacheKey() != null) {
            request.setCacheKey(cacheKey);
        }

        // The server time at dispatch goes to the callback with the page.
        long serverTime = GVPConfiguration.getServerTime();
        execute(request, new NextPageCallback(request, cache, cacheKey, listener, serverTime, paginatedList, forceRefresh, requestCacheKey), cacheDuration);
    }
}
