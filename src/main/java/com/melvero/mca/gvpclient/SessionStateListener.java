/*
 * Drives a session sign-in as a state machine: each request callback reports back through
 * onNewSession or onSessionRequestFailure, and the current state decides which request comes next.
 * A normal run goes through time sync, instance settings, the requested sign-in, instance
 * parameters and user services, and ends with delivery; the cached-session and password-recovery
 * starts go straight to their own delivery steps. The client's callback and the latest session are
 * held only through weak references, so results are dropped once the callback has been collected.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.epg.CompanyProducerCache;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.epg.ItaasServiceCache;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.api.user.UserServicesRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.ref.WeakReference;

/**
 * State machine for GVP client session requests...
 */
public final class SessionStateListener implements SessionCallback
{
    //
    // constructors
    //
    public SessionStateListener(final GVPClient client,
                                final Context context,
                                final SessionCallback internal,
                                final ClientAction clientAction,
                                final String username,
                                final String password)
    {
        gvpClient = client;
        listener = new WeakReference<>(internal);
        session = new WeakReference<>(null);
        action = clientAction;

        this.context = context;

        // A cached session starts at GET_CACHED_SESSION; every other action starts with the time
        // sync and reaches its own step only after the instance settings arrive.
        if (action == ClientAction.GET_CACHED_SESSION)
        {
            state = ClientAction.GET_CACHED_SESSION;
        }
        else
        {
            state = ClientAction.SYNC_TIME_WITH_SERVER;
        } /* else */

        this.username = username;
        this.password = password;

    } /* constructor */


    /**
     * context and password stay null and the e-mail goes into username; the RECOVER_PASSWORD
     * branch reads neither null field.
     */
    public SessionStateListener(final GVPClient client,
                                final SessionCallback internal,
                                final ClientAction clientAction,
                                final String email)
    {
        gvpClient = client;
        listener = new WeakReference<>(internal);
        session = new WeakReference<>(null);
        state = ClientAction.RECOVER_PASSWORD;
        action = clientAction;
        username = email;
    }


    //
    // SessionCallback interface...
    //
    @Override
    public final void onSessionRequestFailure(ApiException exception)
    {
        // A non-recoverable error invalidates the session from the last successful step before the
        // failure is relayed, while a recoverable error is only relayed.
        if (!exception.isRecoverable())
        {
            // invalidate the session...
            GVPClient.invalidateSession(session.get());
        }

        if (listener.get() != null)
        {
            listener.get().onSessionRequestFailure(exception);
        }
    }

    @Override
    public final void onNewSession(final GvpSession s)
    {
        String prefix = "[GVPClientListener.onSessionRequestSuccess] " + state + " ";

        // Each success replaces the held session, so a later failure invalidates the most recent
        // one, which may be null.
        session.clear();
        session = new WeakReference<>(s);

        switch (state)
        {
            // the time is synced with the server...
            // now let's get the key values and the instance settings..
            case SYNC_TIME_WITH_SERVER:
            {
                new StringBuilder(prefix).append("sync'd with server... lets get the IS...");

                // fetch the key values for the instance...
                GVPClient.getKeyValuesWithListener(GVPClient.getConfiguration(),
                                                   ParamUtils.isTablet(context), 60000L,  new KeyValuesCallback(this), true);

                // The state must move to GET_INSTANCE_SETTINGS before startSessionRefresh, because
                // that request reports back to this listener and its result has to be handled by
                // the new state.
                state = ClientAction.GET_INSTANCE_SETTINGS;

                // then the instance settings...
                GVPClient.startSessionRefresh(null, this, false, ParamUtils.isTablet(context));

                // Loading info from itaas controller
                GenreCache.loadAllGenres(GVPClient.configuration);
                ItaasServiceCache.loadServices(GVPClient.configuration);
                CompanyProducerCache.loadCompanyProducers(GVPClient.configuration);

                break;
            }


            // we got the IS. if we're a user, then log-in...
            case GET_INSTANCE_SETTINGS:
            {
                new StringBuilder(prefix).append("got the IS ... lets login...");

                // From here the state equals the original action, so the sign-in's own callback
                // lands in the matching case below; for actions without a sign-in, no further
                // request is made.
                state = action;

                // now that we have the IS, let's login if necessary
                switch (action)
                {
                    case SIGN_IN_AS_USER:
                        GVPClient.signInWithCredentials(context, this, username, password);
                        break;

                    case SIGN_IN_AS_ANONYMOUS:
                        GVPClient.fetchSessionData(context, this);
                        break;

                    case SIGN_IN_TRUSTED_DEVICE:
                        GVPClient.fetchDeviceData(context, this);
                        break;

                    // nothing else to sign in...
                    default:
                        break;
                } /* switch */

                break;
            }


            // we're logged-in as a user.  let's sign in the trusted device...
            case SIGN_IN_AS_USER:
            {
                new StringBuilder(prefix).append("logged in as user, invoke trusted device");

                // With a null session the state stays SIGN_IN_AS_USER and the chain stops without
                // notifying the client.
                if (s != null)
                {
                    state = ClientAction.SIGN_IN_TRUSTED_DEVICE;

                    GVPClient.fetchDeviceData(context, this);

                }

                break;
            }

            // we're logged-in.  let's get the instance parameters...
            case SIGN_IN_AS_ANONYMOUS:
            case SIGN_IN_TRUSTED_DEVICE:
            {
                new StringBuilder(prefix).append("logged in... get the parameters...");

                if (s != null)
                {
                    // The session's listener is pointed at this object before fetchConfiguration,
                    // so the parameters result comes back here as GET_INSTANCE_PARAMETERS.
                    state = ClientAction.GET_INSTANCE_PARAMETERS;

                    // fetch the instance parameters, reporting back to this listener...
                    s.listener = this;
                    s.fetchConfiguration(ParamUtils.isTablet(context));

                }

                break;
            }


            // we're logged-in and have credentials.  let's get the user services...
            case GET_INSTANCE_PARAMETERS:
            {
                new StringBuilder(prefix).append("instance params... get the user services...");

                // cache the session...
                GVPClient.setSession(s);

                // Set before the services request is issued, so the next onNewSession is handled
                // as USER_SERVICES.
                state = ClientAction.USER_SERVICES;

                // get the user services...
                if( s != null)
                {
                    final GvpRequest request = new UserServicesRequest( s );
                    GVPClient.execute( request, new ServicesCallback( s ), 3600000L );
                }
                else
                { // if
                    // Without a session no services request is sent, and the chain ends as a
                    // failure.
                    onSessionRequestFailure( new ApiException( "Session error" ) );
                } /* else */

                // The password is not needed after this stage, so it is cleared on both branches.
                new StringBuilder(prefix).append("logged in!!!, getting user services......");

                // we're done with the password...
                password = null;
                break;
            }


            case USER_SERVICES:
            {
                new StringBuilder(prefix).append("got user services... returning the session... to ").append(listener.get());

                // Hands the final session to the client callback; the state stays USER_SERVICES.
                deliverSession(s);
                break;
            }


            // we have successfully reset the password...
            case RECOVER_PASSWORD:
            {
                new StringBuilder(prefix).append("Password recovered...");

                // Recovery yields no session, so on success the client receives null.
                deliverSession(null);
                break;
            }


            // we have a cached session...
            // load the itaas info and return it..
            case GET_CACHED_SESSION:
            {
                // Loading info from itaas controller
                GenreCache.loadAllGenres(GVPClient.configuration);
                ItaasServiceCache.loadServices(GVPClient.configuration);
                CompanyProducerCache.loadCompanyProducers(GVPClient.configuration);

                // set the session (cache)
                GVPClient.setSession(s);

                // This branch dereferences s and its configuration, so GET_CACHED_SESSION requires
                // a non-null session; it loads the same itaas caches as the time-sync step because
                // that step is skipped.
                new StringBuilder(prefix).append("returning the cached session...").append(s.token)
                        .append(" for ").append(s.configuration.getApiUrl()).append(" instance ").append(s.configuration.instanceId);
                new StringBuilder(prefix).append("returning the cached session...").append(s);

                deliverSession(s);
                break;
            }


            // shouldn't get here....
            default:
            {
                new StringBuilder(prefix).append("invalid internal state ").append(state);
                break;
            } /* case */

        } /* switch( state ) */

    } /* onSuccess */


    /**
     * Drops the result without notice when the weakly held client callback has been collected.
     */
    private void deliverSession(final GvpSession session)
    {
        if (listener.get() != null)
        {
            listener.get().onNewSession(session);
        }

    } /* deliverSession */

    //
    // private members...
    //
    private final WeakReference<SessionCallback> listener;

    /**
     * Replaced on each success rather than final, and read by onSessionRequestFailure.
     */
    private       WeakReference<GvpSession> session;

    /**
     * The requested flow, copied into state when the instance settings arrive.
     */
    private final ClientAction action;

    private       Context context;

    /**
     * The current step; it starts at SYNC_TIME_WITH_SERVER, GET_CACHED_SESSION or RECOVER_PASSWORD
     * depending on the constructor and action.
     */
    private       ClientAction state;

    private final String username;

    /**
     * Not final, so it can be cleared once the instance parameters stage is reached.
     */
    private       String password;

    final GVPClient gvpClient;

} /* SessionStateListener */
