/*
 * Refresh click handler that reloads the fragment's current section from the tag cache, starting
 * at page 0.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

final class UserTagRefreshListener implements android.view.View.OnClickListener {
    final MyTVUserTagFragment fragment;

    UserTagRefreshListener(MyTVUserTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.cache.loadTagsPage(fragment.section, 0);
    }
}
