package com.melvero.mca.go.search.fragments;

import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback in which the data of the user received is used to search items.
 *
 */
final class SearchUserCallback implements UserListener {

    /**
     * Mother fragment.
     */
    final SearchBaseFragment fragment;

    /**
     * Session used for the search.
     */
    final GvpSession session;

    /**
     * User request to satisfy.
     */
    final String query;

    /**
     * Applied filter.
     */
    final String filter;

    /**
     * Search field.
     */
    final String searchField;

    /**
     *  Used search mode.
     */
    final SearchMode mode;


    /**
     * Constructs a new {@link SearchUserCallback}.
     *
     * @param   f   The mother fragment.
     * @param   r   The session used for the search.
     * @param   q   The user query.
     * @param   s   The search field.
     * @param   l   The applied filter.
     * @param   m   The search mode used.
     */
    SearchUserCallback(final SearchBaseFragment f,
                              final GvpSession r,
                              final String q,
                              final String s,
                              final String l,
                              final SearchMode m) {
        // Store the different options available.
        fragment = f;
        // The session is kept from construction so the search can run with it once the user
        // outcome is known. Both callbacks pass the same stored values to searchWithUser.
        session = r;
        query = q;
        // The constructor argument order is query, search field, filter, mode. "s" goes to
        // searchField and "l" goes to filter, so the two strings must not be swapped by callers.
        searchField = s;
        filter = l;
        // A failed user load does not cancel the search. onUserError still runs it with a null
        // user, so searchWithUser has to handle a null user.
        mode = m;

    }   // end SearchUserCallback();


    /**
     * Initializes the search within the fragment with the data given within this callback.
     * <p>This method belongs to the {@link UserListener} interface.</p>
     *
     * @param   user    See above brief description.
     * @see     com.melvero.mca.go.user.listeners.UserListener#onUserLoaded(com.melvero.mca.gvpclient.model.User)
     */
    @Override
    public final void onUserLoaded(final User user) {
        // Search using the fragment machinery.
        fragment.searchWithUser(session, query, searchField, mode, user);

    }   // end onUserLoaded();


    /**
     * Initializes the search but without a set user.
     * <p>This method belongs to the {@link UserListener} interface.</p>
     *
     * @param   cause   See above brief description.
     * @see     com.melvero.mca.go.user.listeners.UserListener#onUserError(com.melvero.mca.gvpclient.throwables.api.ApiException)
     */
    @Override
    public final void onUserError(final ApiException cause) {
        // Search using the fragment machinery.
        fragment.searchWithUser(session, query, searchField, mode, null);

    }   // end onUserError();

}   // end SearchUserCallback;
