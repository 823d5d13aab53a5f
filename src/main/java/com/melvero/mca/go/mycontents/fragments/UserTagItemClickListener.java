/*
 * Opens the user tag at the tapped position through the fragment's openTag. The tag is read from
 * the adapter's tags list only when the position falls inside it; a null or empty list, or a
 * position out of range, passes null to openTag.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.mycontents.adapters.TagListAdapter;
import com.melvero.mca.gvpclient.model.UserTag;

final class UserTagItemClickListener implements AdapterView.OnItemClickListener {
    final MyTVUserTagFragment fragment;

    UserTagItemClickListener(MyTVUserTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagListAdapter tagAdapter = fragment.adapter;
        Object tag = null;
        if(position >= 0 && tagAdapter.tags != null && !tagAdapter.tags.isEmpty() && position < tagAdapter.tags.size()) {
            tag = tagAdapter.tags.get(position);
        }

        MyTVUserTagFragment.openTag(fragment, (UserTag)tag);
    }
}
