/*
 * Shows one tag section chosen by the "section" argument. It registers with UserTagCache between
 * onResume and onPause. onDataLoaded resets the rows and page counter and then reuses
 * onMoreDataLoaded, which appends each page and asks the cache for the next one while hasMore is
 * true. It chooses between the empty state and the list only after the last page. Removing a row
 * signs in a trusted device through UserTagLoadCallback, and loadUserTags sends the
 * TagRemoveRequest. openTag posts navigation to the tagged VoD.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.mycontents.adapters.FollowAdapter;
import com.melvero.mca.go.mycontents.adapters.TagListAdapter;
import com.melvero.mca.go.mycontents.adapters.WishlistAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.listeners.MyContentsLoadCallback;
import com.melvero.mca.go.mycontents.callbacks.UserTagListener;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.gvp.tag.TagRemoveRequest;

import gt.movistar.go.R;

import java.util.List;

/**
 * My TV list of one tag section: watched, wish list or followed series. Rows open their content
 * or remove their tag.
 */
public class MyTVUserTagFragment extends MyTVListFragment implements MyContentsLoadCallback, UserTagListener {

    public static final String TAG = "MyTVUserTagFragment";

    MyContentsSection section;
    TagListAdapter adapter;
    UserTagCache cache;
    Context context;
    /**
     * -1 until onResume stores the key that onPause passes back to unregister.
     */
    private int callbackKey = -1;
    /** Last page of tags asked for. */
    private int page;

    public static MyTVUserTagFragment newInstance(MyContentsSection section) {
        MyTVUserTagFragment fragment = new MyTVUserTagFragment();
        Bundle args = new Bundle();
        // The "section" key must match the one read in onCreate. A fragment built without
        // newInstance has no arguments and fails there.
        args.putSerializable("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        section = (MyContentsSection) getArguments().getSerializable("section");
        // The application context is kept rather than the activity and is later used for the
        // sign-in in onTagSelected.
        context = getActivity().getApplicationContext();
        cache = UserTagCache.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Followed series show the episode to go on with; watched and wished contents are VoDs.
        if (section == MyContentsSection.FOLLOW) {
            adapter = new FollowAdapter(getActivity(), coverWidth(), coverHeight(), null);
        } else {
            adapter = new WishlistAdapter(getActivity(), coverWidth(), coverHeight(), null);
        }
        adapter.itemClickListener = new UserTagItemClickListener(this);
        // The fragment itself receives remove taps, which arrive as onTagSelected.
        adapter.removeListener = this;
        return inflateList(inflater, container, adapter, R.string.mytv_empty_text, R.string.mytv_action_home,
                new UserTagGuideListener(this), new UserTagRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, like the rentals list, so paged results stop once the
        // fragment pauses.
        callbackKey = cache.registerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        cache.unregisterCallback(callbackKey);
    }

    @Override
    public final MyContentsSection getSection() {
        return section;
    }

    @Override
    public final void onLoadStarted() {
        setLoading(true);
    }

    /**
     * The whole list; further pages are asked for until the cache has them all.
     */
    @Override
    public final void onDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
        // Old rows and the page counter are reset before reusing onMoreDataLoaded, so a fresh load
        // never appends to a previous list.
        adapter.tags.clear();
        page = 0;
        onMoreDataLoaded(section, items, hasMore);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onMoreDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
        adapter.tags.addAll((List<UserTag>) items);
        adapter.notifyDataSetChanged();
        if (hasMore) {
            // Pre-increment: the first page delivered counts as page 0. For example, page 0 with
            // hasMore requests page 1, and page 1 without hasMore then shows the list.
            cache.loadTagsPage(section, ++page);
        } else if (adapter.tags.isEmpty()) {
            showEmptyState();
        } else {
            showList();
        }
    }

    @Override
    public final void onReload(MyContentsSection section) {
        showError();
    }

    /**
     * Removes the tag of the row. A watched content may also be completed, so its COMPLETED tag
     * goes first and UserTagRemoveCallback removes the WATCHED one after it.
     */
    @Override
    public final void onTagSelected(UserTag tag) {
        TagType tagType;
        // WATCHED maps to COMPLETED and WISHLIST to FAVORITE. Every other section, FOLLOW
        // included, falls to FOLLOW.
        switch (section) {
            case WATCHED:
                tagType = TagType.COMPLETED;
                break;
            case WISHLIST:
                tagType = TagType.FAVORITE;
                break;
            default:
                tagType = TagType.FOLLOW;
                break;
        }
        // The product type is derived from the tagged content's integer movie type, through
        // MovieType.
        ProductType productType = ProductType.fromMovieType(MovieType.fromInt(tag.taggedContent.movieType));
        GVPClient.signInTrustedDevice(context, new UserTagLoadCallback(this, tag, productType, tagType));
    }

    /**
     * Sends the removal of one tag of the content.
     */
    static void loadUserTags(MyTVUserTagFragment fragment, GvpSession session, UserTag tag, ProductType productType,
            TagType tagType) {
        // The request uses taggedContentID. The callback also receives the session and product
        // type, so a follow-up removal can reuse them without signing in again.
        GVPClient.execute(new TagRemoveRequest(session, productType, tag.taggedContentID, tagType),
                new UserTagRemoveCallback(fragment, tagType, session, tag, productType));
    }

    /**
     * Opens the content of a row; null (no row) does nothing.
     */
    static void openTag(MyTVUserTagFragment fragment, UserTag tag) {
        // A null tag skips navigation; otherwise the VoD is posted with its track id and unknown
        // analytics values.
        if (tag != null) {
            ContentNavigator.postVoDItemSelected(tag.taggedContent, tag.taggedContent.getTrackID(), AnalyticsTracker.NONE,
                    AnalyticsEventType.UNKNOWN, -1, ContentType.UNKNOWN);
        }
    }
}
