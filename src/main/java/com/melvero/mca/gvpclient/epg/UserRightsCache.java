package com.melvero.mca.gvpclient.epg;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.request.account.rights.GetUserRightsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles loading and caching of user rights data and the subscriptions derived
 * from them. The cached data is reloaded once 3600 units of server time have passed since
 * the last load.
 */
public class UserRightsCache
{
    /** A <code>String</code> representation of the class name */
    static String TAG = "au";

    /** Static reference to subscription data */
    static List<Subscription> subscriptions;

    /** Static reference to user rights data */
    static List<UserRight> userRights;

    /** A list of account data listeners */
    static ArrayList<AccountDataListener> listeners;

    /** A flag to prevent infinite calls during login issues */
    static boolean loading;

    /** Private timestamp member variable. */
    private static long lastLoadTime;


    /**
     * Method to clear stored account data and listeners.
     */
    public static void clear()
    {
        subscriptions = null;
        userRights = null;
        // Resetting lastLoadTime together with nulling both lists makes the next load fetch again.
        lastLoadTime = 0;

        if (listeners != null)
        {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.remove(i);
            }
            listeners = null;
        }
    }

    /**
     * Without a session, a fetch first signs in the trusted device using the given Context.
     */
    public static void load(Context context, AccountDataListener listener, boolean forceReload) {
        loadIfNeeded(null, context, listener, forceReload);
    }

    /**
     * With a session the sign-in step is skipped. Cached data is reused while it is still fresh.
     */
    public static void load(GvpSession session, AccountDataListener listener) {
        loadIfNeeded(session, null, listener, false);
    }

    public static void load(Context context, AccountDataListener listener) {
        loadIfNeeded(null, context, listener, false);
    }

    /**
     * Helper method to stop listening to changes to user data
     * @param listener the listener to remove
     */
    public static void removeListener(AccountDataListener listener)
    {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Single point for purging and loading user data, used to keep data up to date
     *
     * @param user the running session; if this parameter is not specified then the caller
     *             is expected to specify the {@link Context} whose session data should be loaded
     * @param ctx a {@link Context} to load session data for; only required if a valid session
     *            isn't specified
     * @param listener a {@link AccountDataListener} receiving the loaded data
     * @param forceReload whether the cached data should be ignored
     */
    private static void loadIfNeeded(GvpSession user, Context ctx, AccountDataListener listener,
                                     boolean forceReload)
    {
        // The listener is registered before the cache check and stays registered, so it also hears
        // later fetches. Adding the same listener twice means it is notified twice.
        addListener(listener);

        long currentTime = GVPConfiguration.getServerTime();

        // Example: data loaded at server time 10000 is reused through 13599 and fetched again at
        // 13600 or later.
        if (subscriptions == null ||
            userRights == null ||
            currentTime >= lastLoadTime + 3600L ||
            forceReload)
        {
            // The timestamp is taken when the fetch starts. After a failed fetch, any existing
            // lists are served until the window passes again.
            lastLoadTime = currentTime;

            // While a request is in flight no second one starts. The new listener is already
            // registered and is notified when the running request ends.
            if (!loading) {
                fetchUserRights(user, ctx);
            }
        }
        else
        {
            // Cached data goes only to this listener: subscriptions first, then user rights.
            if (listener != null) {
                listener.onSubscriptionsLoaded(subscriptions);
                listener.onUserRightsLoaded(userRights);
            }
        }
    }

    /**
     * Requests the user rights, signing in first if no session is given
     *
     * @param user   an optional session, otherwise a new session should be fetched
     * @param ctx    the context used to sign in if no session is given
     */
    private static void fetchUserRights(GvpSession user, Context ctx)
    {
        if (user != null) {
            requestUserRights(user);
        } else {
            // After sign-in, UserRightsCallback continues with requestUserRights.
            GVPClient.signInTrustedDevice(ctx, new UserRightsCallback());
        }
    }

    /**
     * Requests the user rights for the given session
     * @param user a valid {@link GvpSession}
     */
    static void requestUserRights(GvpSession user)
    {
        // Set before the request so overlapping loads do not start another one. Both result paths
        // in UserRightsRequest reset it.
        loading = true;

        // execute the user rights request
        GetUserRightsRequest getUserRights = new GetUserRightsRequest(user);
        GVPClient.executePaginated(getUserRights, 0, true, new UserRightsRequest());
    }

    private static void addListener(AccountDataListener listener)
    {
        if (listeners == null) {
            listeners = new ArrayList<AccountDataListener>();
        }
        // Null and duplicate listeners are not filtered out.
        listeners.add(listener);
    }
}
