package com.melvero.mca.go.search.fragments;

import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * {@link SessionCallback} which expects to receive an initialized {@link GvpSession}
 * in order to request the search for the items it has been instantiated to.
 *
 */
final class SearchBaseCallback implements SessionCallback {
    /**
     * Associated {@link SearchBaseFragment}.
     */
    final SearchBaseFragment fragment;

    /**
     * User request.
     */
    final String query;

    /**
     * Type of order to apply.
     */
    final long orderId;

    /**
     *  Applied filter.
     */
    final String filter;

    /**
     *  Used search mode.
     */
    final SearchMode mode;


    /**
     * Constructs a new {@link SearchBaseCallback} associated to a {@link SearchBaseFragment}
     * and holding the data of the search to perform.
     *
     * @param   f   The mother {@link SearchBaseFragment} of the collection.
     * @param   q   The user query.
     * @param   o   The applied order.
     * @param   c   The applied filter.
     * @param   p   The search mode used.
     */
    SearchBaseCallback(final SearchBaseFragment f,
                       final String q,
                       final long o,
                       final String c,
                       final SearchMode p) {
        // Store the search data.
        fragment = f;
        // The search values are captured now and passed unchanged to performSearch once the
        // session arrives. A late session therefore still runs the search exactly as it was
        // requested.
        query = q;
        orderId = o;
        // The constructor argument order is query, order, filter, mode. The argument "c" is the
        // filter and is forwarded in that position. On error, reportError is called instead and
        // the stored values are not used.
        filter = c;
        mode = p;

    }   // end SearchBaseCallback();


    /**
     * Alerts the associated {@link SearchBaseFragment} that an error has occurred.
     *
     * @param   exception   The {@link ApiException} describing the error.
     * @see     com.melvero.mca.gvpclient.SessionCallback#onSessionRequestFailure(com.melvero.mca.gvpclient.throwables.api.ApiException)
     */
    @Override public final void onSessionRequestFailure(final ApiException exception) {
        // Notify the mother fragment which has happened the error.
        fragment.reportError(exception);

    }   // end onSessionRequestFailure();


    /**
     * Tells the mother fragment to perform the search with the given session.
     *
     * @param   session See above brief description.
     * @see     com.melvero.mca.gvpclient.SessionCallback#onNewSession(com.melvero.mca.gvpclient.GvpSession)
     */
    @Override public final void onNewSession(final GvpSession session) {
        // Notify the mother fragment which has just found the GvpSession.
        fragment.performSearch(session, query, orderId, filter, mode);

    }   // end onNewSession();

}   // end SearchBaseCallback;
